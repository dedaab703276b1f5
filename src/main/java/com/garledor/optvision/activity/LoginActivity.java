/*
 * Login screen with two routes: a phone and password form sent through UserAction.login, and
 * third-party sign-in through UMShareAPI for the WEIXIN or QQ platform, whose profile then goes to
 * UserAction.thirdLogin. A TextWatcher copies the typed phone and password into fields and enables
 * the login button only when both are non-empty, so login() sends those cached values. Both routes
 * store the returned LoginModel in SharePreferenceUtil, copy its token and user id into the shared
 * static fields, flag MainActivity's personal center for reload and close the screen; the
 * third-party route first uploads the avatar and may open ChangeBindActivity.
 */
package com.garledor.optvision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.MainActivity;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.personal.ChangeBindActivity;
import com.garledor.optvision.activity.personal.ModifyPasswordActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.DialogUtil;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_login_wechat)
    ImageView ivLoginWechat;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    /**
     * Obtained in onCreate; it must also receive the forwarded activity results to complete a
     * platform authorization.
     */
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        initView();
    }

    private void initView() {
        btnLogin.setEnabled(false);
        btnLogin.setBackgroundResource(R.drawable.shap_blue_corner_disable);
        etPassword.addTextChangedListener(textWatcher);
        etUser.addTextChangedListener(textWatcher);
    }

    /**
     * 设置监听，使登录按钮 敏感
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after each edit of either field; checkInfo also refreshes phone and psw, which
            // keeps login() in step with the visible text.
            if (checkInfo()) {
                btnLogin.setEnabled(true);
                btnLogin.setBackgroundResource(R.drawable.selector_shap_blue_corner);
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setBackgroundResource(R.drawable.shap_blue_corner_disable);
            }
        }
    };

    @OnClick({R.id.btn_login, R.id.tv_forgot_password, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_login_wechat, R.id.iv_login_qq})
    public void onClickAuth(View view) {
        SHARE_MEDIA platform = null;
        // Only the two bound ids reach this switch, so platform is always set before the
        // authorization request starts; the result arrives in umAuthListener.
        switch (view.getId()) {
            case R.id.iv_login_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.iv_login_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            default:
                break;
        }
        mShareAPI.getPlatformInfo(LoginActivity.this, platform, umAuthListener);
    }

    /**
     * Cached copies of the form text, written only by checkInfo; login() sends these rather than
     * reading the views again.
     */
    private String phone, psw;

    /**
     * 检查账号密码输入
     *
     * @return boolean
     */
    private boolean checkInfo() {
        phone = etUser.getText().toString();
        psw = etPassword.getText().toString();
        // Only emptiness is checked, so for example a one-character phone and a one-character
        // password already enable the button.
        return !(phone.length() == 0 || psw.length() == 0);
    }

    /**
     * 登录
     */
    private void login() {
        DialogUtil.showProgressDialog(this, "正在登录");
        // Removes the locally saved photo.jpeg before the new account's data arrives, so an
        // earlier account's picture is not left behind.
        clearUserInfo();
        UserAction.getInstance().login(phone, psw, new CallBackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel data) {
                DialogUtil.dismissProgressDialog();
                // Persist before finishing so later checkLogin calls find the record; the static
                // token and userId then give the same values without reading storage.
                SharePreferenceUtil.setLoginInfo(data);
                token = data.getToken();
                userId = data.getUserId();
                MainActivity.isPersonCenterNeedReload = true;
                LoginActivity.this.finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
                // The progress dialog is dismissed on both outcomes; on failure the screen stays
                // open and shows the server's message.
                DialogUtil.dismissProgressDialog();
                T.s(code.msg);
            }
        });
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //打印授权登录成功后返回的信息字段（不含值）
            Log.d("user info", "user info:" + map.keySet());

            //获取到头像 昵称  性别---------
            final String uid = map.get("openid");
            // The profile map is read by the keys openid, screen_name, gender and
            // profile_image_url; uid and thirdType are final because the nested callbacks use
            // them.
            String userName = map.get("screen_name");
            String sex = map.get("gender");
            String head_imgurl = map.get("profile_image_url");
            final String thirdType;
            // Any platform other than QQ is reported as wechat, which matches the WEIXIN button,
            // the only other entry point.
            if (share_media == SHARE_MEDIA.QQ) {
                thirdType = "qq";
            } else {
                thirdType = "wechat";

            }

            // 本地应用登录----------
            UserAction.getInstance().thirdLogin(uid, userName, sex, head_imgurl, thirdType, new CallBackListener<LoginModel>() {
                @Override
                public void onSuccess(LoginModel data) {
                    token = data.getToken();
                    userId = data.getUserId();
                    // Here the old photo file is cleared only after the server accepted the
                    // third-party login, whereas the form login clears it before the request.
                    clearUserInfo();
                    SharePreferenceUtil.setLoginInfo(data);
                    MainActivity.isPersonCenterNeedReload = true;

                    boolean isBindPhone;//手机号是否已经绑定
                    // A phone that is null, empty or the literal text "null" counts as unbound;
                    // for example, getUserPhone() returning "null" gives isBindPhone false.
                    if (data.getUserPhone() == null || data.getUserPhone().equals("") || data.getUserPhone().equals("null"))
                        isBindPhone = false;
                    else isBindPhone = true;


                    // The screen stays open until the avatar upload returns; that call decides
                    // whether to open ChangeBindActivity.
                    upThirdLoginImg(uid, head_imgurl, thirdType,isBindPhone);
                }

                @Override
                public void onFailure(ErrorCode code) {
                    // On failure nothing is stored and there is no dialog to dismiss, since the
                    // progress dialog is shown only in upThirdLoginImg.
                    T.s(code.msg);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "授权登录失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), "授权登录取消", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 上传第三方登录头像
     */
    private void upThirdLoginImg(String uid, String url, String type, final boolean isBindPhone) {
        // Called only after a successful thirdLogin, so token, userId and the stored login record
        // are already set.
        DialogUtil.showProgressDialog(this, "正在登录...");
        UserAction.getInstance().thirdLoginImg(uid, url, type, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                DialogUtil.dismissProgressDialog();
                Log.d(TAG, "onSuccess: 上传第三方头像成功");
                // A user without a bound phone is sent to ChangeBindActivity before this screen
                // closes.
                if (!isBindPhone){
                    Intent intent = new Intent(LoginActivity.this, ChangeBindActivity.class);
                    startActivity(intent);
                }
                LoginActivity.this.finish();
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onFailure: 上传头像失败"+code.msg);
                DialogUtil.dismissProgressDialog();
                // A failed avatar upload does not undo the login: the user is told, and the same
                // navigation as on success follows.
                T.s("保存头像失败！可稍后修改头像或重新登录");
                if (!isBindPhone){
                    Intent intent = new Intent(LoginActivity.this, ChangeBindActivity.class);
                    startActivity(intent);
                }
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * 清空其他账号的数据
     */
    private void clearUserInfo() {
        // getFilesDir() is this app's private files directory; if the file is not there, nothing
        // is deleted.
        File file = new File(getFilesDir(), "photo.jpeg");
        if (file.exists()) file.delete();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding lets UMShareAPI receive the platform's authorization result and call
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI save its own state with the activity's, in case the activity is
        // recreated during authorization.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
}
