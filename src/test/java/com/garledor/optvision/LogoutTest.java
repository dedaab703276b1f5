/*
 * Checks that logging out from the personal center clears the stored login and the saved photo at
 * once and starts LoginActivity. It also checks that backing out of the login screen leaves the
 * center logged out. The main activity's controller is paused and restarted around the login
 * screen, as it would be while that screen covers it.
 */
package com.garledor.optvision;

import android.content.Intent;
import android.widget.TextView;

import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logout. */
public class LogoutTest extends AppTestBase {

    @Test
    public void logoutForgetsLoginAndPhotoOpensLoginAndCenterIsLoggedOutOnReturn() throws Exception {
        StubServer.User user = loginAs(newPhone());
        user.userName = "小林";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Three bytes are written to the photo file so that its deletion on logout can be
        // observed.
        File photo = new File(main.getFilesDir(), "photo.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        click(main, R.id.ll_tab_mine);
        TextView name = main.findViewById(R.id.tv_user_name);
        waitFor("the user's name", () -> "小林".equals(name.getText().toString()));

        click(main, R.id.rl_logout);
        // These checks run right after the click with no wait, so logout must clear the login and
        // the photo synchronously.
        assertNull(SharePreferenceUtil.getLoginInfo());
        assertFalse(photo.exists());
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The login screen covers the app; the user goes back without logging in.
        controller.pause().stop();
        LoginActivity loginScreen = launch(LoginActivity.class, login);
        loginScreen.onBackPressed();
        assertTrue(loginScreen.isFinishing());
        // The activity resumes after a back press with no login in between; the center must now
        // read 未登录 and hide logout.
        controller.restart().resume();

        assertEquals("未登录", name.getText().toString());
        assertFalse(main.findViewById(R.id.rl_logout).isShown());
        // An entry that needs a login now leads to the login screen again.
        click(main, R.id.ll_train_record);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
