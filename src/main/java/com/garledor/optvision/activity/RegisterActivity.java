/*
 * Registration screen: the user enters a phone number, requests a verification code, then submits
 * the code with a password typed twice. The activity is the TextWatcher for all four fields, so
 * every edit runs checkInfo, which caches the field text and enables the confirm button only when
 * none is empty. A successful code request starts a 60-second TimeCount that locks the code button
 * and shows the seconds left; register() sends the cached phone, first password and code, and
 * closes the screen on success.
 */
package com.garledor.optvision.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.utils.T;

public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_confirm_reg)
    Button btnConfirmReg;
    /**
     * Current countdown, or null before the first code is sent; it is replaced on each successful
     * code request and cancelled in onDestroy.
     */
    private TimeCount time;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitleText("注册");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep running on this screen's views after it is gone.
        if (time != null) {
            time.cancel();
        }
    }

    private void initView() {
        btnConfirmReg.setEnabled(false);
        btnConfirmReg.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        etUser.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPasswordAgain.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_confirm_reg, R.id.btn_get_verify_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_reg:
                // psw1 and psw2 are the values cached by checkInfo, which has run because the
                // button is enabled only after it returns true; the match is checked here, not in
                // checkInfo, so the button can be enabled while the two passwords differ.
                if (!psw1.equals(psw2)) {
                    T.s("两次密码不一致");
                    return;
                }
                register();
                break;
            case R.id.btn_get_verify_code:
                // Reads the field directly and checks only its length: 11 characters requests a
                // code, an empty field asks for a number, and any other length, such as 10 digits,
                // reports a bad format.
                if (etUser.getText().toString().length() == 11)
                    getVerifyCode(etUser.getText().toString());
                else if (etUser.getText().toString().equals("")) T.s("请输入手机号");
                else T.s("手机号格式不正确");
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    private void getVerifyCode(String phone) {
        UserAction.getInstance().getRegisterCode(phone, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // A still-running countdown is cancelled first so that two timers never update the
                // button at the same time.
                if (time != null) time.cancel();
                // 60000 ms in total with a tick every 1000 ms, so the button stays locked for
                // about a minute.
                time = new TimeCount(60000, 1000);
                time.start();
                T.s("验证码已发送，请注意查收");
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Sends the values cached by the last checkInfo call, not the current text of the views.
        UserAction.getInstance().register(phone, psw1, code, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                T.s("注册成功");
                finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Inside this callback, code is the ErrorCode parameter, which hides the cached
                // verification code field of the same name.
                T.s(code.msg);
            }
        });
    }

    private String phone, code, psw1, psw2;

    /**
     * 检查账号密码输入
     *
     * @return boolean
     */
    private boolean checkInfo() {
        phone = etUser.getText().toString();
        code = etVerifyCode.getText().toString();
        psw1 = etPassword.getText().toString();
        psw2 = etPasswordAgain.getText().toString();
        // Only emptiness is tested; whether the passwords match and the phone's length are checked
        // in onClick.
        return !(phone.length() == 0 || code.length() == 0 || psw1.length() == 0 || psw2.length() == 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (checkInfo()) {
            btnConfirmReg.setEnabled(true);
            btnConfirmReg.setBackgroundResource(R.drawable.selector_shap_blue_corner);
        } else {
            btnConfirmReg.setEnabled(false);
            btnConfirmReg.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Unlocks the code button and restores its label and the field hint once the 60
            // seconds are over.
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText("获取验证码");
            etVerifyCode.setHint("点击右侧获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnGetVerifyCode.setEnabled(false);
            btnGetVerifyCode.setClickable(false);
            // Integer division gives whole seconds; for example, 42500 ms left shows 42.
            btnGetVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
        }
    }
}
