/*
 * Drives LoginActivity with Robolectric against StubServer accounts: phone-and-password login, its
 * refusals, and WeChat and QQ login followed by phone binding in ChangeBindActivity. Each test
 * creates its account on the server, acts on the screen through the AppTestBase helpers, and waits
 * for the activity to finish. It then compares the login stored by SharePreferenceUtil with the
 * server's account. Third-party profiles are handed over as signin.<platform>.* system properties
 * by setProfile, and the @After method removes every such property so that no profile reaches the
 * next test.
 */
package com.garledor.optvision;

import android.content.Intent;
import android.widget.TextView;

import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.personal.ChangeBindActivity;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login with phone and password, and with WeChat / QQ; binding a phone after it. */
public class LoginTest extends AppTestBase {

    /**
     * Runs after every test; noProfileGivesAuthorisationFailed depends on no signin.* property
     * being left over from another test.
     */
    @After
    public void clearSignInProfiles() {
        // stringPropertyNames returns a set that is not backed by the properties, so clearing keys
        // inside the loop does not disturb the iteration.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("signin.")) {
                System.clearProperty(name);
            }
        }
    }

    @Test
    public void rightPasswordLogsInAndReturnsToThePersonalCenter() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "pass123").userName = "张三";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.ll_tab_mine);
        // An empty photo file stands for an earlier account's photo; the login must delete it, as
        // the check after login asserts.
        File photo = new File(main.get().getFilesDir(), "photo.jpeg");
        assertTrue(photo.createNewFile());

        click(main.get(), R.id.ll_top_user_info);
        Intent toLogin = nextStarted(main.get());
        // MainActivity is paused and stopped while the login screen covers it, and it is restarted
        // after the login, so the personal center is shown again as on a return from login.
        main.pause().stop();
        LoginActivity login = launch(LoginActivity.class, toLogin);
        type(login, R.id.et_user, phone);
        type(login, R.id.et_password, "pass123");
        click(login, R.id.btn_login);
        // isFinishing turning true is the sign that a successful login closed the screen.
        waitFor("login to finish", login::isFinishing);

        LoginModel stored = SharePreferenceUtil.getLoginInfo();
        StubServer.User user = server.user(phone);
        assertEquals(user.token, stored.getToken());
        assertEquals(user.id, stored.getUserId());
        assertEquals(phone, stored.getUserPhone());
        assertFalse("the last account's photo", photo.exists());

        main.restart().resume();
        TextView name = main.get().findViewById(R.id.tv_user_name);
        waitFor("user name", () -> "张三".equals(name.getText().toString()));
        assertTrue(main.get().findViewById(R.id.rl_logout).isShown());
    }

    @Test
    public void emptyFieldWrongPasswordAndUnknownPhoneAreRefused() {
        String phone = newPhone();
        server.addUser(phone, "pass123");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_user, phone);
        // With only the phone filled in, the button stays disabled; it becomes enabled once the
        // password has text, even a wrong one.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        type(login, R.id.et_password, "wrong1");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        waitForToast("密码错误");

        // A fresh number that has no account on the server.
        type(login, R.id.et_user, newPhone());
        type(login, R.id.et_password, "pass123");
        click(login, R.id.btn_login);
        waitForToast("用户不存在");
        // Neither refusal closes the screen or stores a login.
        assertFalse(login.isFinishing());
        assertNull(SharePreferenceUtil.getLoginInfo());
    }

    @Test
    public void weChatProfileLogsInSavesHeadAndAsksToBindAPhone() {
        // The openid is made unique per test from newPhone, and thirdUser later finds the account
        // the server created by matching it as the unionid.
        String openid = "wx-" + newPhone();
        String head = server.baseUrl() + "/files/pic/" + openid + ".png";
        setProfile("weixin", openid, "微信用户", head);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_login_wechat);
        waitFor("login to finish", login::isFinishing);

        StubServer.User user = thirdUser(openid);
        assertEquals("wechat", user.thirdType);
        assertEquals("微信用户", user.userName);
        assertEquals(head, user.headPic);
        // Only the failure is checked: a request of an earlier test may still toast while this one waits.
        assertFalse("no head picture failure", ShadowToast.showedToast("保存头像失败！可稍后修改头像或重新登录"));
        LoginModel stored = SharePreferenceUtil.getLoginInfo();
        assertEquals(user.token, stored.getToken());
        assertEquals(user.id, stored.getUserId());

        // The first activity started after a successful login is the phone binding screen; it is
        // launched from that intent so that its title can be checked.
        ChangeBindActivity bind = launch(ChangeBindActivity.class, nextStarted(login));
        assertEquals("绑定手机号", text(bind, R.id.tv_title));
    }

    @Test
    public void qqLoginBindsAPhoneAndTheNextLoginAsksNoMore() {
        String openid = "qq-" + newPhone();
        setProfile("qq", openid, "企鹅", server.baseUrl() + "/files/pic/" + openid + ".png");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_login_qq);
        waitFor("login to finish", login::isFinishing);
        StubServer.User user = thirdUser(openid);
        assertEquals("qq", user.thirdType);

        ChangeBindActivity bind = launch(ChangeBindActivity.class, nextStarted(login));
        // A fresh number with its first three characters replaced by 159, to be bound to the QQ
        // account.
        String phone = "159" + newPhone().substring(3);
        type(bind, R.id.et_user, phone);
        click(bind, R.id.btn_get_verify_code);
        waitForToast("验证码已发送");
        // server.lastCode gives the verification code the server issued for that phone.
        type(bind, R.id.et_verify_code, server.lastCode(phone));
        click(bind, R.id.btn_confirm);
        waitForToast("绑定手机号成功");
        assertTrue(bind.isFinishing());
        // user is the same account object found after the first login, so the server's binding
        // shows on it directly.
        assertEquals(phone, user.phone);
        assertEquals("the stored login holds the bound phone", phone, SharePreferenceUtil.getLoginInfo().getUserPhone());

        // This second QQ login uses the same profile, which is still set in the system properties.
        LoginActivity again = launch(LoginActivity.class);
        click(again, R.id.iv_login_qq);
        waitFor("second login to finish", again::isFinishing);
        // nextStarted returns null here, because a bound account is not sent to the binding
        // screen.
        assertNull("no binding asked once bound", nextStarted(again));
        assertEquals(phone, SharePreferenceUtil.getLoginInfo().getUserPhone());
    }

    @Test
    public void noProfileGivesAuthorisationFailed() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.iv_login_wechat);
        // String.valueOf turns a missing toast into "null", so the check can run before any toast
        // appears; startsWith allows text after the failure prefix.
        waitFor("failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("授权登录失败"));
        assertFalse(login.isFinishing());
        assertNull(SharePreferenceUtil.getLoginInfo());
    }

    /**
     * Sets the four profile keys under signin.<platform>., for example signin.qq.openid; gender is
     * always 男.
     */
    private static void setProfile(String platform, String openid, String name, String head) {
        System.setProperty("signin." + platform + ".openid", openid);
        System.setProperty("signin." + platform + ".screen_name", name);
        System.setProperty("signin." + platform + ".gender", "男");
        System.setProperty("signin." + platform + ".profile_image_url", head);
    }

    private static StubServer.User thirdUser(String unionid) {
        // The scan holds server's monitor, so it does not interleave with code that changes users
        // while holding the same lock.
        synchronized (server) {
            for (StubServer.User user : server.users) {
                if (unionid.equals(user.unionid)) {
                    return user;
                }
            }
        }
        // Reached only when no account has that unionid.
        throw new AssertionError("no account for " + unionid);
    }
}
