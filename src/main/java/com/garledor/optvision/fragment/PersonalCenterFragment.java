/*
 * Shows the user's profile page and routes its menu rows to other screens. Once the view is bound,
 * initView reads the stored login through checkLogin. When logged in, it starts an asynchronous
 * UserAction request that fills in the name and head image. When logged out, it shows the
 * logged-out layout. The isLogin snapshot taken by initView decides whether most rows open their
 * screen or LoginActivity. Logout and a token error both go through clearUserInfo, which removes
 * the cached photo file and the stored login, and reloade lets callers refresh the page from
 * outside.
 */
package com.garledor.optvision.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garledor.optvision.MainActivity;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.personal.FeedBackActivity;
import com.garledor.optvision.activity.personal.MessageActivity;
import com.garledor.optvision.activity.personal.ModifyPasswordActivity;
import com.garledor.optvision.activity.personal.MyColloctionActivity;
import com.garledor.optvision.activity.personal.MyIllnessCaseActivity;
import com.garledor.optvision.activity.personal.MyTrainRecordActivity;
import com.garledor.optvision.activity.personal.PersonInfoActivity;
import com.garledor.optvision.activity.personal.SettingActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.UserInfoModel;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;
import com.garledor.optvision.view.CircleImageView;

import java.io.File;

public class PersonalCenterFragment extends Fragment {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.ll_fix_notice)
    LinearLayout llFixNotice;
    @BindView(R.id.tv_fix_notice)
    TextView tvFixNotice;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    /**
     * Snapshot of the login state, written only by initView. Clicks read it instead of re-reading
     * storage, so it is only as fresh as the last initView or reloade call.
     */
    private boolean isLogin = false;

    /**
     * The arguments bundle is empty; the fragment takes no parameters and sets everything up from
     * stored login data.
     */
    public static PersonalCenterFragment newInstance() {
        Bundle args = new Bundle();

        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // Fills the @BindView fields from the inflated layout; those fields stay null until this
        // runs.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding so initView can touch the views; each later refresh goes through
        // initView again.
        initView();
    }


    private void initView() {
        isLogin = checkLogin(false);
        if (isLogin) {
            loadUserInfo();
            // Both rows are changed only when both are bound, so they are shown or hidden
            // together.
            if (null != llFixNotice && null != rlLogout) {
                llFixNotice.setVisibility(View.VISIBLE);
                rlLogout.setVisibility(View.VISIBLE);
            }
        } else {
            // A fixed text replaces the user name while no valid login is stored.
            tvUserName.setText("未登录");
            if (null != llFixNotice && null != rlLogout) {
                llFixNotice.setVisibility(View.GONE);
                rlLogout.setVisibility(View.GONE);
            }
            ivHead.setImageResource(R.drawable.head_img_defult);
        }

    }

    /**
     * The request is asynchronous. Its callbacks touch views and getActivity(), so they do nothing
     * once the fragment is no longer attached when the result arrives.
     */
    private void loadUserInfo() {
        UserAction.getInstance().getUSerInfo(new CallBackListener<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel data) {
                if (!isAdded()) {
                    return;
                }
                // The name is set at once, while the head image arrives later through Glide.
                tvUserName.setText(data.getUserName());
                // A head picture URL that is null or empty keeps the default drawable. Otherwise
                // Glide shows img_loading while it loads, then hands the drawable to the
                // SimpleTarget, which sets it on ivHead itself.
                if (data.getHeadPic() != null && !data.getHeadPic().equals("")) {
                    Glide.with(getActivity()).load(data.getHeadPic()).placeholder(R.drawable.img_loading).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivHead.setImageDrawable(resource);
                        }
                    });
                    Log.d("PersonCenter", "onSuccess: " + data.getHeadPic());
                } else {
                    ivHead.setImageResource(R.drawable.head_img_defult);
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                if (!isAdded()) {
                    return;
                }
                // Only a token error wipes the stored login, and the logged-out layout follows.
                // Other failures keep it, so a plain request failure does not log the user out.
                if (code == ErrorCode.TOKEN_ERROR) {
                    clearUserInfo();
                    initView();
                }
                // Every failure is logged with the error's msg field, whether or not it cleared
                // the login.
                Log.d("PersonCenter", "onFailure: " + code.msg);
            }
        });
    }

    /**
     * Rebuilds the page from storage first. If no valid login is stored afterwards, it also
     * deletes the cached photo and clears the stored login, so stale local data does not outlive
     * the login.
     */
    public void reloade() {
        initView();
        if (!checkLogin(false)) {
            clearUserInfo();
        }
    }


    /**
     * Needs the fragment attached (getActivity) and the view bound (ivHead). The result of delete
     * is not checked, and a missing file is simply skipped.
     */
    private void clearUserInfo() {
        File file = new File(getActivity().getFilesDir(), "photo.jpeg");
        if (file.exists()) {
            file.delete();
        }
        SharePreferenceUtil.clearLogin();
        ivHead.setImageResource(R.drawable.head_img_defult);
    }

    //检查是否登录
    protected boolean checkLogin(boolean isNotice) {
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        if (loginModel == null || loginModel.getToken().equals("") || loginModel.getUserId().equals("")) {
            if (isNotice) {
                T.s("未登录，请先登录");
            }
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves every bound row. Most gated rows use the cached isLogin, while the
     * password row calls checkLogin(true) to read storage fresh and show a toast before sending
     * the user to login.
     */
    @OnClick({R.id.ll_person_info, R.id.ll_train_record, R.id.ll_person_case, R.id.ll_my_collection, R.id.ll_top_user_info,
            R.id.rl_setting, R.id.iv_setting, R.id.rl_modify_password, R.id.rl_logout, R.id.iv_title_right,
            R.id.rl_feedback})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_person_info:
                // The reload flag is set on both branches, before either screen opens.
                MainActivity.isPersonCenterNeedReload=true;
                if (isLogin) {
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_train_record:
                if (isLogin) {
                    intent = new Intent(getActivity(), MyTrainRecordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_person_case:
                if (isLogin) {
                    intent = new Intent(getActivity(), MyIllnessCaseActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_my_collection:
                if (isLogin) {
                    intent = new Intent(getActivity(), MyColloctionActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Both setting views share one case. Settings, messages and feedback open with no
            // login check.
            case R.id.iv_setting:
            case R.id.rl_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_top_user_info:
                if (isLogin) {
                    intent = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_title_right:
                intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_modify_password:
                if (checkLogin(true)) {
                    intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Stored data is cleared first, then LoginActivity opens and the reload flag is
            // raised; this page's own layout is not redrawn here.
            case R.id.rl_logout:
                clearUserInfo();
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                MainActivity.isPersonCenterNeedReload = true;
                break;
            case R.id.rl_feedback:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }


}
