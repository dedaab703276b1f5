/*
 * Shows one case record in read-only text views. onCreate reads the "mrId" string extra, and only
 * when it is present does it store it in mrId and call loadCase. loadCase fetches the record
 * through UserAction and, on success, hands it to setCaseData, which fills each view from the
 * matching model getter. A missing extra or a failed request only shows a toast, so the views keep
 * their layout defaults.
 */
package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.CaseModel;
import com.garledor.optvision.utils.T;

public class CaseDetailActivity extends BaseActivity {

    /**
     * Case id sent to the server; it stays empty when the intent has no "mrId" extra, and in that
     * case no request is made.
     */
    String mrId = "";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_family_history)
    TextView tvFamilyHistory;
    @BindView(R.id.tv_glasses_time)
    TextView tvGlassesTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.activity_case_detail)
    LinearLayout activityCaseDetail;
    @BindView(R.id.illness_desc)
    TextView illnessDesc;
    @BindView(R.id.tv_eye_blance)
    TextView tvEyeBlance;
    @BindView(R.id.tv_worth4_dot)
    TextView tvWorth4Dot;
    @BindView(R.id.tv_eye_near_position)
    TextView tvEyeNearPosition;
    @BindView(R.id.tv_eye_remote_position)
    TextView tvEyeRemotePosition;
    @BindView(R.id.tv_pra)
    TextView tvPra;
    @BindView(R.id.tv_nra)
    TextView tvNra;
    @BindView(R.id.tv_adjust_reactive)
    TextView tvAdjustReactive;
    @BindView(R.id.tv_ac_a)
    TextView tvAcA;
    @BindView(R.id.tv_ametropy)
    TextView tvAmetropy;
    @BindView(R.id.tv_adjust_result)
    TextView tvAdjustResult;
    @BindView(R.id.tv_weak_sight)
    TextView tvWeakSight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        ButterKnife.bind(this);
        setTitleText("详细病例");

        Intent intent = getIntent();
        // The null check keeps loadCase from running without an id; the extra is read a second
        // time on the next line.
        if (intent != null && intent.getStringExtra("mrId") != null) {
            mrId = intent.getStringExtra("mrId");
            loadCase();
        } else {
            T.s("暂无数据，请稍后重试");
        }
    }

    /**
     * Runs only after mrId is set; the result goes to setCaseData on success, and the server
     * message goes to a toast on failure.
     */
    private void loadCase() {
        UserAction.getInstance().getCaseDetail(mrId, new CallBackListener<CaseModel>() {
            @Override
            public void onSuccess(CaseModel data) {
                setCaseData(data);
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }

    /**
     * Copies fields one to one, but view names and getter names differ in places, for instance
     * illnessDesc takes getAniseikonia and tvAdjustReactive takes getBcc, so check the getter
     * before changing a view.
     */
    private void setCaseData(CaseModel model) {
        tvName.setText(model.getUser_name());
        tvGender.setText(model.getUser_sex());
        tvAge.setText(model.getUser_age());
        tvFamilyHistory.setText(model.getUser_family_history());
        tvGlassesTime.setText(model.getUser_wear_time());
        tvPhone.setText(model.getUser_phone());
        illnessDesc.setText(model.getAniseikonia());
        tvEyeBlance.setText(model.getBalance_od1());
        tvWorth4Dot.setText(model.getWorth4_dot());
        tvEyeNearPosition.setText(model.getNear_eye());
        tvEyeRemotePosition.setText(model.getFar_eye());
        tvPra.setText(model.getPra());
        tvNra.setText(model.getNra());
        tvAdjustReactive.setText(model.getBcc());
        tvAcA.setText(model.getAca());
        tvAmetropy.setText(model.getAmetropy());
        tvAdjustResult.setText(model.getAdjust());
        tvWeakSight.setText(model.getWeak_sight());
    }
}
