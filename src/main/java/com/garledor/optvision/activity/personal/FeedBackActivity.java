/*
 * Collects a feedback title, content and contact phone and submits them through UserAction when
 * the send icon is tapped. The login check comes first, and without a login it opens LoginActivity
 * instead. Fields are checked in the order title, content, phone, and only the first failing one
 * is reported; a successful submit closes the screen.
 */
package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.utils.T;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_feed_title)
    EditText etFeedTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_send)
    ImageView ivSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setTitleText("意见反馈");
        initView();
    }

    private void initView() {

    }

    @OnClick(R.id.iv_send)
    public void onClick() {
        if (checkLogin(true)){
            String title = etFeedTitle.getText().toString();
            String content = etContent.getText().toString();
            String phone = etPhone.getText().toString();
            // Only the exact empty string counts as missing, so text made only of spaces passes as
            // filled.
            if (title.equals("")){
                T.s("请填写标题");
            }else if (content.equals("")){
                T.s("请填写您宝贵的意见");
            }else if (phone.equals("")){
                T.s("请填写您的手机号");
            }else if (phone.length()!= 11){
                T.s("手机号格式不正确");
            }else {
                UserAction.getInstance().feedback(title, content, phone, new CallBackListener<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse data) {
                        T.s("意见反馈成功");
                        finish();
                    }

                    @Override
                    public void onFailure(ErrorCode code) {
                        T.s(code.msg);
                    }
                });
            }
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
