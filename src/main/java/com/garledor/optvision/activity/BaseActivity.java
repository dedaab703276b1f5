/*
 * Shared base for the app's screens: keeps the logged-in token and user id in static fields that
 * subclasses read and write, and offers helpers for the common title bar and for checking the
 * stored login record. Subclasses must call setContentView before the title helpers, because these
 * look up views by id in the current layout.
 */
package com.garledor.optvision.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garledor.optvision.R;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by all activities in the process; LoginActivity fills both
     * fields after a successful login.
     */
    protected static String token = "";
    protected static String userId = "";
    protected final String TAG = getClass().getSimpleName();//获取子类类名的唯一TAG

    /**
     * 设置页面标题
     *
     * @param title title
     */
    protected void setTitleText(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 设置右上角菜单图标
     *
     * @param res drawableResID
     */
    protected void setTitleRightImg(int res) {
        ImageView ivRight = findViewById(R.id.iv_title_right);
        if (ivRight != null) {
            ivRight.setImageResource(res);
            ivRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否登录
     * @return boolean
     */
    protected boolean checkLogin(boolean isNotice) {
        // Login counts as present only when a stored record exists and both its token and user id
        // are non-empty; isNotice controls only whether a toast is shown when that fails.
        boolean result = true;
        LoginModel loginInfo = SharePreferenceUtil.getLoginInfo();
        if (loginInfo == null || loginInfo.getToken().equals("") || loginInfo.getUserId().equals("")) {
            result = false;
            if (isNotice)
                T.s("未登录，请先登录");
        }
        return result;
    }
}
