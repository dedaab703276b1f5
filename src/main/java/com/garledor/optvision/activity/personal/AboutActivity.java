/*
 * Shows the about screen: after binding views and setting the title, it asks UserAction for the
 * about info and, on success, puts its about text into the single text view; a failure is only
 * logged under TAG.
 */
package com.garledor.optvision.activity.personal;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.AboutInfoModel;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_about)
    TextView tvAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        setTitleText("关于");

        // The request is asynchronous, so the text view keeps its layout default until onSuccess
        // runs, and nothing is retried after a failure.
        UserAction.getInstance().getAboutInfo(new CallBackListener<AboutInfoModel>() {
            @Override
            public void onSuccess(AboutInfoModel data) {
                tvAbout.setText(data.getAbout_opt());
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onFailure: "+code.msg);
            }
        });
    }

}
