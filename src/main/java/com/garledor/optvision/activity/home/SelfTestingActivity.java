/*
 * Shows a two-page self-test: onCreate shows the first page, the first button switches to the
 * scrollable second page, and the second button closes the screen.
 */
package com.garledor.optvision.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.activity.BaseActivity;

public class SelfTestingActivity extends BaseActivity {

    public static final int STATE_PAGE1 =1;
    public static final int STATE_PAGE2 =2;

    @BindView(R.id.ll_test_p1)
    LinearLayout llTestP1;
    @BindView(R.id.btn_next_p1)
    Button btnNextP1;
    @BindView(R.id.btn_next_p2)
    Button btnNextP2;
    @BindView(R.id.scrollView_test_p2)
    ScrollView scrollViewTestP2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_testing);
        ButterKnife.bind(this);

        setTitleText("用户自测");

        setLayoutPage(STATE_PAGE1);
    }

    /**
     * 翻页
     */
    private void setLayoutPage(int state){
        // INVISIBLE rather than GONE keeps the hidden page's space in the layout; a state other
        // than the two constants changes nothing.
        if(state==STATE_PAGE1){
            llTestP1.setVisibility(View.VISIBLE);
            scrollViewTestP2.setVisibility(View.INVISIBLE);
        }else if(state==STATE_PAGE2){
            llTestP1.setVisibility(View.INVISIBLE);
            scrollViewTestP2.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_next_p1, R.id.btn_next_p2})
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by id; any other id falls through
        // with no effect.
        switch (view.getId()) {
            case R.id.btn_next_p1:
                setLayoutPage(STATE_PAGE2);
                break;
            case R.id.btn_next_p2:
                finish();
                break;
        }
    }
}
