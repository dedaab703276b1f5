/*
 * Covers the settings screen's about page and the feedback form, each reached through open with an
 * entry view id. The feedback tests press send through send, which clears earlier toasts so each
 * press is judged by its own message alone. They check the StubServer's feedback list both for the
 * stored fields and for nothing stored while a check fails or the user is logged out.
 */
package com.garledor.optvision;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.personal.AboutActivity;
import com.garledor.optvision.activity.personal.FeedBackActivity;
import com.garledor.optvision.activity.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings and about, feedback. */
public class SettingsFeedbackTest extends AppTestBase {

    @Test
    public void settingsOpenAboutWithTheServersText() {
        // Logged out: settings need no login.
        SettingActivity settings = open(R.id.rl_setting, SettingActivity.class);
        click(settings, R.id.rl_about);
        Intent intent = nextStarted(settings);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = launch(AboutActivity.class, intent);
        TextView text = about.findViewById(R.id.tv_about);
        // The about text comes from the server, so the view starts empty and its length is waited
        // on.
        waitFor("the about text", () -> text.getText().length() > 0);
        assertEquals("本应用提供视力自测、视觉训练视频和弱视训练，帮助孩子养成用眼好习惯。", text.getText().toString());
    }

    @Test
    public void feedbackAsksForEachFieldAndAGoodPhoneThenIsStored() {
        StubServer.User user = loginAs(newPhone());
        FeedBackActivity feedback = open(R.id.rl_feedback, FeedBackActivity.class);
        // Each empty field is caught in turn: title, then content, then phone.
        send(feedback, "请填写标题");
        type(feedback, R.id.et_feed_title, "视频卡顿");
        send(feedback, "请填写您宝贵的意见");
        type(feedback, R.id.et_content, "第二课播放时卡住");
        send(feedback, "请填写您的手机号");
        // A ten-digit number and an eleven-character string with dashes are both refused.
        type(feedback, R.id.et_phone, "1380013800");
        send(feedback, "手机号格式不正确");
        type(feedback, R.id.et_phone, "138-0013-80");
        send(feedback, "手机号格式不正确");
        // Filtered by user because the server's list may hold entries from other users; none may
        // come from this one yet.
        assertEquals(0, server.feedback.stream().filter(f -> f.userId.equals(user.id)).count());

        type(feedback, R.id.et_phone, "13800138001");
        send(feedback, "意见反馈成功");
        assertTrue(feedback.isFinishing());
        // The newest entry is the last in the server's list.
        StubServer.Feedback stored = server.feedback.get(server.feedback.size() - 1);
        assertEquals(user.id, stored.userId);
        assertEquals("视频卡顿", stored.title);
        assertEquals("第二课播放时卡住", stored.content);
        assertEquals("13800138001", stored.phone);
    }

    @Test
    public void feedbackWhenLoggedOutOpensTheLoginScreen() {
        // Taken first because the list may already hold entries; the count must not grow when the
        // send is refused.
        int before = server.feedback.size();
        FeedBackActivity feedback = open(R.id.rl_feedback, FeedBackActivity.class);
        type(feedback, R.id.et_feed_title, "标题");
        type(feedback, R.id.et_content, "内容");
        type(feedback, R.id.et_phone, "13800138001");
        send(feedback, "未登录，请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(feedback).getComponent().getClassName());
        assertEquals(before, server.feedback.size());
    }

    private static void send(FeedBackActivity feedback, String message) {
        // Without the reset, a toast left from an earlier press could satisfy the wait.
        ShadowToast.reset();
        click(feedback, R.id.iv_send);
        waitForToast(message);
    }
}
