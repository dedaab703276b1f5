/*
 * Lets the user change or bind the account phone number with an SMS code. onCreate picks the mode
 * from the cached login: a stored phone that is non-null and not the text "null" means change, and
 * anything else means bind. Tapping the get-code button checks the number locally, requests a code
 * for the current mode and, on success, starts a 60 s TimeCount that locks the button. Both inputs
 * are watched, so confirm is enabled only while both are non-empty; checkInfo copies them into
 * phone and code for changeOrBind, and storePhone updates the cached login after success.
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
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeBindActivity extends BaseActivity implements TextWatcher {

    //修改手机号
    public static final int TYPE_CHANGE = 0;
    //绑定手机号
    public static final int TYPE_BIND = 1;
    /**
     * Intent extra key for the mode; onCreate reads it, but the cached-login check then overwrites
     * the value in both branches.
     */
    public static final String KEY_TYPE = "bindType";
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private final static String REG_CHINESE = "^[\u4e00-\u9fa5]+$";
    private final static String REG_EMAIL = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    /**
     * TYPE_CHANGE or TYPE_BIND; it selects both the code request in getVerifyCode and the final
     * call in changeOrBind.
     */
    private int type;
    private TimeCount time;
    /**
     * Set only by checkInfo on each text change, so they hold the text from the latest
     * afterTextChanged.
     */
    private String phone, code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra(KEY_TYPE, TYPE_CHANGE);
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        // Comparing with the literal "null" treats a phone stored as that text as no phone, which
        // leads to bind mode.
        if (loginModel != null && loginModel.getUserPhone()!=null && !loginModel.getUserPhone().equals("null")){
            type = TYPE_CHANGE;
            setTitleText("修改手机号");
        }else {
            type = TYPE_BIND;
            setTitleText("绑定手机号");
        }

        // Confirm starts disabled with the disabled drawable, and afterTextChanged switches both
        // the state and the drawable.
        btnConfirm.setEnabled(false);
        btnConfirm.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        etUser.addTextChangedListener(this);
        etVerifyCode.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep running on this screen's views after it is gone.
        if (time != null) {
            time.cancel();
        }
    }

    @OnClick({R.id.btn_get_verify_code, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                // Length is checked on the untrimmed text and the pattern on the trimmed text,
                // e.g. " 1381234567" has 11 characters and passes the length test, then trims to
                // 10 digits and fails the pattern with the format message.
                if (etUser.getText().toString().length() == 11) {
                    if (isPhoneNum(etUser.getText().toString().trim())) {
                        getVerifyCode(etUser.getText().toString());
                    } else {
                        T.s("手机号格式不正确");
                    }
                } else if (etUser.getText().toString().length() == 0) {
                    T.s("手机号不能为空");
                } else {
                    T.s("手机号位数不正确");
                }
                break;
            case R.id.btn_confirm:
                changeOrBind();
                break;
        }
    }

    //手机号匹配
    public boolean isPhoneNum(String phoneNum) {
        // Accepts 11 digits that start with 13x, 18x or 15x; in the 15 group the class [^4,\D]
        // rejects 4 (and a comma), so 154 fails while 150–153 and 155–159 pass.
        String regTel = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        return isMatch(phoneNum, regTel);
    }

    /**
     * Null or empty content returns false before any compiling; otherwise the pattern is compiled
     * on each call, and matches() requires the whole string to fit it.
     */
    protected boolean isMatch(String content, String regPattern) {
        if (content == null || content.length() == 0)
            return false;
        Pattern pattern = Pattern.compile(regPattern);
        Matcher matcher = pattern.matcher(content);
        return matcher.matches();
    }

    private void getVerifyCode(String phone) {
        // The two branches differ only in which code endpoint is called; the countdown handling is
        // repeated in each success callback.
        if (type==TYPE_CHANGE){
            UserAction.getInstance().getChangePhoneCode(phone, new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    T.s("验证码已发送");
                    // 60 s countdown with 1 s ticks. The button stays disabled until onFinish,
                    // which blocks another request within that window; a countdown from an
                    // earlier tap is cancelled first.
                    if (time != null) {
                        time.cancel();
                    }
                    time = new TimeCount(60000, 1000);
                    time.start();
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
        }else {
            UserAction.getInstance().getBindPhoneCode(phone, new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    T.s("验证码已发送");
                    if (time != null) {
                        time.cancel();
                    }
                    time = new TimeCount(60000, 1000);
                    time.start();
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
        }
    }

    /**
     * Sends phone and code as last set by checkInfo rather than reading the fields again; confirm
     * is only enabled when both are non-empty.
     */
    private void changeOrBind() {
        if (type==TYPE_CHANGE)
            UserAction.getInstance().changePhone(phone, code, new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    T.s("修改手机号成功");
                    storePhone();
                    finish();
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
        else
            UserAction.getInstance().bindPhone(phone, code, new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    T.s("绑定手机号成功");
                    storePhone();
                    finish();
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
    }

    /**
     * Keeps the cached login's phone in step after a change or a bind. With no cached login,
     * nothing is written.
     */
    private void storePhone() {
        LoginModel model = SharePreferenceUtil.getLoginInfo();
        if (model !=null){
            model.setUserPhone(phone);
            SharePreferenceUtil.setLoginInfo(model);
        }
    }

    /**
     * Side effect: stores the current text in phone and code, and returns true only when both are
     * non-empty, with no format check.
     */
    private boolean checkInfo() {
        phone = etUser.getText().toString();
        code = etVerifyCode.getText().toString();
        if (phone.length() != 0 && code.length() != 0)
            return true;
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (checkInfo()) {
            btnConfirm.setEnabled(true);
            btnConfirm.setBackgroundResource(R.drawable.selector_shap_blue_corner);
        } else {
            btnConfirm.setEnabled(false);
            btnConfirm.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        }
    }

    /**
     * Drives the get-code button's label. Each tick disables it again and shows the whole seconds
     * left, e.g. 59500 ms remaining gives 59 through integer division.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetVerifyCode.setEnabled(false);
            btnGetVerifyCode.setClickable(false);
            btnGetVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            etVerifyCode.setHint("输入验证码");
        }

        @Override
        public void onFinish() {
            btnGetVerifyCode.setEnabled(true);
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setText("获取验证码");
            etVerifyCode.setHint("点击右侧获取验证码");
        }
    }
}
