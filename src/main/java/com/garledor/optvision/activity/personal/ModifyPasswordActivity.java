/*
 * Lets the user reset a password by phone number: it asks the server for a verification code,
 * counts down before another code may be asked for, then sends the phone number, new password and
 * code. Every edit in the four input fields runs afterTextChanged. That method copies the text
 * into the phone, code, psw1 and psw2 fields through checkInfo and enables the confirm button only
 * when all four are non-empty. The confirm click then reads those copied fields, not the views, so
 * it depends on checkInfo having run after the last edit. The countdown is kept in the time field,
 * which the code request, the timer's own callbacks and onDestroy all use.
 */
package com.garledor.optvision.activity.personal;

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
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.utils.T;

public class ModifyPasswordActivity extends BaseActivity implements TextWatcher{

    /**
     * The running countdown; it stays null until the first code request succeeds.
     */
    private TimeCount time;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.btn_confirm_reg)
    Button btnConfirmReg;

    /**
     * Copies of the four inputs, refreshed by checkInfo on every text change and read by onClick
     * and modifyPsw.
     */
    private String phone, code, psw1 , psw2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        setTitleText("修改密码");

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

    private void initView(){
        // Starts disabled because every field is empty at first; only afterTextChanged turns it
        // back on.
        btnConfirmReg.setEnabled(false);
        btnConfirmReg.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        // This activity is the one watcher for all four fields, so a change in any of them
        // re-checks the whole form.
        etUser.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPasswordAgain.addTextChangedListener(this);
    }

    @OnClick({R.id.btn_confirm_reg,R.id.btn_get_verify_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_reg:
                // psw1 and psw2 come from the last checkInfo run, and the button is enabled only
                // after a run that found all four non-empty. The comparison is exact and
                // case-sensitive.
                if (!psw1.equals(psw2)) {
                    T.s("两次密码不一致");
                    return;
                }
                modifyPsw();
                break;
            case R.id.btn_get_verify_code:
                // Only the length is tested: any 11 characters pass, an empty field gets the
                // prompt, and any other length, for example 7 characters, gets the format error.
                if (etUser.getText().toString().length() == 11) {
                    getVerifyCode(etUser.getText().toString());
                }else if (etUser.getText().toString().equals("")){
                    T.s("请输入手机号");
                }else {
                    T.s("手机号格式不正确");
                }
                break;
        }
    }

    /**
     * 获取验证码
     * @param phone 手机号码
     */
    private void getVerifyCode(String phone){
        UserAction.getInstance().getResetCode(phone, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button usable at once. It runs 60000 ms in total with a tick
                // every 1000 ms. A countdown from an earlier tap is cancelled first.
                if (time != null) {
                    time.cancel();
                }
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
     * 修改密码
     */
    private void modifyPsw(){
        // Sends the phone value copied at the last edit, which may differ from the number the code
        // was requested for if the field changed since.
        UserAction.getInstance().resetPsw(phone, psw1, code, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                T.s("修改密码成功");
                // The screen closes only on success; on failure the inputs stay so the user can
                // try again.
                finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }


    /**
     * Inner, non-static class, so its callbacks can reach the activity's button and code field.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText("获取验证码");
            etVerifyCode.setHint("点击右侧获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling on every tick, not just the first, keeps the button locked for the whole
            // countdown.
            btnGetVerifyCode.setEnabled(false);
            btnGetVerifyCode.setClickable(false);
            // Integer division rounds down, so 59400 ms left shows as 59.
            btnGetVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
        }
    }

    /**
     * 检查信息是否填写
     */
    private boolean checkInfo(){
        // Refreshes the shared copy fields as a side effect before testing them.
        phone = etUser.getText().toString();
        code = etVerifyCode.getText().toString();
        psw1 = etPassword.getText().toString();
        psw2 = etPasswordAgain.getText().toString();
        // Only a length of zero fails, so a field holding just spaces counts as filled.
        if (phone.length() == 0 || code.length() == 0 || psw1.length() == 0 || psw2.length() ==0) {
            return false;
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called after each edit in any of the four watched fields.
        if (checkInfo()){
            btnConfirmReg.setEnabled(true);
            btnConfirmReg.setBackgroundResource(R.drawable.selector_shap_blue_corner);
        }else{
            btnConfirmReg.setEnabled(false);
            btnConfirmReg.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        }
    }
}
