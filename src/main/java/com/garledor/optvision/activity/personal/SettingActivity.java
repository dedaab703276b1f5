package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.activity.BaseActivity;

/**
 * 设置: the place that opens the about screen.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitleText("设置");
    }

    @OnClick(R.id.rl_about)
    public void onClick(View view) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }
}
