/*
 * Drives the register, forgot-password and change-phone screens against the stub server as a user
 * would. Each test first sends a missing, wrong or mismatched value and checks that the server
 * record is unchanged, then sends the right one and checks both the server record and the login
 * the app stores. Every account uses a number from newPhone, because the stub server keeps its
 * accounts for the whole JVM run.
 */
package com.garledor.optvision;

import android.app.Activity;

import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.RegisterActivity;
import com.garledor.optvision.activity.personal.ChangeBindActivity;
import com.garledor.optvision.activity.personal.ModifyPasswordActivity;
import com.garledor.optvision.utils.SharePreferenceUtil;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register, reset the password and change the phone, each with an SMS code. */
public class AccountCodeTest extends AppTestBase {

    @Test
    public void registerWithTheTextedCodeThenLogIn() {
        String phone = newPhone();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_register);
        // The register screen is built from the intent the login screen started on the tap, not
        // launched on its own.
        RegisterActivity register = launch(RegisterActivity.class, nextStarted(login));
        type(register, R.id.et_user, phone);
        // A code typed before any was requested must be refused with "未获取验证码".
        type(register, R.id.et_verify_code, "123456");
        type(register, R.id.et_password, "reg123");
        type(register, R.id.et_password_again, "reg123");
        click(register, R.id.btn_confirm_reg);
        waitForToast("未获取验证码");

        click(register, R.id.btn_get_verify_code);
        waitForToast("验证码已发送，请注意查收");
        // The code the stub server recorded as texted to this number.
        String code = server.lastCode(phone);
        // wrong always returns a six-digit code that differs from the real one.
        type(register, R.id.et_verify_code, wrong(code));
        click(register, R.id.btn_confirm_reg);
        waitForToast("验证码错误");
        // A wrong code must leave the server with no account for the number.
        assertNull(server.user(phone));

        type(register, R.id.et_verify_code, code);
        click(register, R.id.btn_confirm_reg);
        waitForToast("注册成功");
        // isFinishing shows that the register screen closed itself after success.
        assertTrue(register.isFinishing());
        assertEquals("reg123", server.user(phone).password);
        Activity loggedIn = logIn(phone, "reg123");
        // The login screen finishes only once the server accepts the login, so this waits on the
        // server's reply.
        waitFor("login", loggedIn::isFinishing);
        // The token the app stored must be the one the server issued to the new account.
        assertEquals(server.user(phone).token, SharePreferenceUtil.getLoginInfo().getToken());
    }

    @Test
    public void resetPasswordWithTheTextedCode() {
        String phone = newPhone();
        server.addUser(phone, "old123");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, nextStarted(login));
        type(modify, R.id.et_user, phone);
        click(modify, R.id.btn_get_verify_code);
        waitForToast("验证码已发送，请注意查收");
        type(modify, R.id.et_verify_code, server.lastCode(phone));
        type(modify, R.id.et_password, "new456");
        // The second password differs by one character, so the request must stop before the
        // server; the assertion below checks that the password is unchanged.
        type(modify, R.id.et_password_again, "new457");
        click(modify, R.id.btn_confirm_reg);
        waitForToast("两次密码不一致");
        assertEquals("old123", server.user(phone).password);

        type(modify, R.id.et_password_again, "new456");
        click(modify, R.id.btn_confirm_reg);
        waitForToast("修改密码成功");
        assertTrue(modify.isFinishing());

        // After the reset the old password must be refused and the login screen must stay open.
        Activity oldLogin = logIn(phone, "old123");
        waitForToast("密码错误");
        assertFalse(oldLogin.isFinishing());
        Activity newLogin = logIn(phone, "new456");
        waitFor("login with the new password", newLogin::isFinishing);
    }

    @Test
    public void changePhoneWithTheTextedCode() {
        String oldPhone = newPhone();
        StubServer.User user = loginAs(oldPhone);
        // Swaps the 177 prefix of an unused number for 159, e.g. 17700000007 becomes 15900000007,
        // so it belongs to no account.
        String phone = "159" + newPhone().substring(3);
        // Launched directly, since loginAs has already stored a login for oldPhone.
        ChangeBindActivity change = launch(ChangeBindActivity.class);
        assertEquals("修改手机号", text(change, R.id.tv_title));
        type(change, R.id.et_user, phone);
        click(change, R.id.btn_get_verify_code);
        waitForToast("验证码已发送");
        String code = server.lastCode(phone);
        type(change, R.id.et_verify_code, wrong(code));
        click(change, R.id.btn_confirm);
        waitForToast("验证码不正确");
        // The final assertions read user.phone again, so they rely on the stub server updating
        // this same record object.
        assertEquals(oldPhone, user.phone);

        type(change, R.id.et_verify_code, code);
        click(change, R.id.btn_confirm);
        waitForToast("修改手机号成功");
        assertTrue(change.isFinishing());
        assertEquals(phone, user.phone);
        // The stored login takes the new phone but keeps the same token.
        assertEquals(phone, SharePreferenceUtil.getLoginInfo().getUserPhone());
        assertEquals(user.token, SharePreferenceUtil.getLoginInfo().getToken());
    }

    /** Types the login on the login screen and clicks login; it finishes once the server accepts it. */
    private static Activity logIn(String phone, String password) {
        // Each call builds a fresh login screen, so a refused attempt and an accepted one are
        // separate activities.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_user, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    private static String wrong(String code) {
        // Returns "000000" unless the code is exactly that; for "000000" it returns "111111".
        return code.equals("000000") ? "111111" : "000000";
    }
}
