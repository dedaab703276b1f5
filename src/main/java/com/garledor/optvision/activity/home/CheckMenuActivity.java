package com.garledor.optvision.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.BaseActivity;

/**
 * 自测: the list of self tests. Tests 1 to 5 open their guide (CheckGuidActivity, extra
 * checkType), the other self test opens SelfTestingActivity.
 */
public class CheckMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_menu);
        ButterKnife.bind(this);
        setTitleText("自测");
    }

    @OnClick({R.id.tv_check_color, R.id.tv_check_sanguang, R.id.tv_check_zhongyang, R.id.tv_check_shiyingdu,
            R.id.tv_check_shilibiao, R.id.tv_check_other})
    public void onClick(View view) {
        String type;
        switch (view.getId()) {
            case R.id.tv_check_color:
                type = IndexAction.TYPE_SELF_TEST_COLOR;
                break;
            case R.id.tv_check_sanguang:
                type = IndexAction.TYPE_SELF_TEST_SANG_GUANG;
                break;
            case R.id.tv_check_zhongyang:
                type = IndexAction.TYPE_SELF_TEST_ZHONG_YANG;
                break;
            case R.id.tv_check_shiyingdu:
                type = IndexAction.TYPE_SELF_TEST_SHI_YING_DU;
                break;
            case R.id.tv_check_shilibiao:
                type = IndexAction.TYPE_SELF_TEST_SHI_LI_BIAO;
                break;
            default:
                type = IndexAction.TYPE_SELF_TEST_OTHER;
                break;
        }
        Intent intent;
        if (type.equals(IndexAction.TYPE_SELF_TEST_OTHER)) {
            intent = new Intent(this, SelfTestingActivity.class);
        } else {
            intent = new Intent(this, CheckGuidActivity.class);
            intent.putExtra("checkType", Integer.parseInt(type));
        }
        startActivity(intent);
    }
}
