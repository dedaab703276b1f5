/*
 * Follows a logged-in user from a recommended video into the training screen and checks its title,
 * play list, detail text, related videos and text-training cards. It then starts playback, toggles
 * the collection, adds the video to the picked day's plan and leaves through the exit dialog. Each
 * step is checked in the StubServer's user record: a session opened on play and closed on exit,
 * the collection list, and the plan under the picked date. A second test opens a video logged out
 * and sees the empty play list notice.
 */
package com.garledor.optvision;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.codbking.calendar.CalendarUtil;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video training. */
public class VideoTrainTest extends AppTestBase {

    @Test
    public void trainingRecordsASessionCollectsAndAddsToThePickedDaysPlan() {
        StubServer.User user = loginAs(newPhone());
        int[] today = CalendarUtil.getYMD(new Date());
        // Day 16 of the current month is picked below, so the plan key is built for that day
        // rather than today.
        String date = String.format(Locale.US, "%04d-%02d-%02d", today[0], today[1], 16);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_video);
        View tab = main.getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getSimpleName()).getView();
        // Reuses the calendar cell lookup from the video tab tests.
        VideoTabTest.dayCell(tab, 16).performClick();
        RecyclerView recommended = tab.findViewById(R.id.rv_train_recommend);
        waitFor("recommended videos", () -> recommended.getChildCount() > 0);
        // The first recommended video is shown as 双面镜 and has id 1 on the server, as the session
        // and plan checks below expect.
        recommended.getChildAt(0).performClick();
        VideoTrainActivity train = launch(VideoTrainActivity.class, nextStarted(main));

        assertEquals("双面镜", text(train, R.id.tv_title));
        RecyclerView plays = train.findViewById(R.id.rv_play_list);
        waitFor("play list", () -> plays.getChildCount() == 3);
        assertEquals("添加到训练计划", text(train, R.id.btn_video_bottom));
        // The detail is loaded into the WebView as HTML data, so the shadow's last
        // loadDataWithBaseURL call holds the text.
        assertTrue(shadowOf((WebView) train.findViewById(R.id.webview_detail)).getLastLoadDataWithBaseURL().data
                .contains("双面镜训练：戴镜注视卡片，看清后翻转镜片"));
        waitFor("related videos", () -> shownTexts(train.findViewById(R.id.rv_train_relevant))
                .equals(Arrays.asList("翻转拍调节训练", "聚散球训练")));
        waitFor("text training", () -> shownTexts(train.findViewById(R.id.ll_text_train))
                .containsAll(Arrays.asList("文字训练卡一", "文字训练卡二")));

        // The player's start control is found by its tag; playing opens a session with no end
        // time.
        train.findViewById(R.id.jc_video).findViewWithTag("start").performClick();
        waitFor("a training session", () -> user.sessions.size() == 1);
        assertEquals("1", user.sessions.get(0).videoId);
        assertNull(user.sessions.get(0).end);

        // The same title icon toggles: the first press collects the video, the second removes it.
        click(train, R.id.iv_title_right);
        waitForToast("收藏成功");
        assertEquals(Collections.singletonList("1"), user.collections);
        click(train, R.id.iv_title_right);
        waitForToast("取消收藏成功");
        assertTrue(user.collections.isEmpty());

        click(train, R.id.btn_video_bottom);
        waitForToast("添加训练计划成功");
        assertEquals("已添加", text(train, R.id.btn_video_bottom));
        assertEquals(Collections.singletonList("1"), user.plans.get(date));
        // Adding again is refused by the screen itself.
        click(train, R.id.btn_video_bottom);
        // The refusal's toast is read at once, with no wait, and the day's plan still holds the
        // single id.
        assertEquals("已添加过该视频", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("1"), user.plans.get(date));

        // Back opens a confirmation dialog; confirming finishes the screen, and the session then
        // gets its end time.
        train.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_confirm).performClick();
        assertTrue(train.isFinishing());
        waitFor("the session closed", () -> user.sessions.get(0).end != null);
    }

    @Test
    public void loggedOutAVideoShowsNoPlayList() {
        MainActivity main = launch(MainActivity.class);
        // The home screen's course list, filled once the server answers.
        RecyclerView courses = main.findViewById(R.id.rv_train_recent);
        waitFor("courses", () -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        VideoTrainActivity train = launch(VideoTrainActivity.class, nextStarted(main));
        // the server gives the play list to a logged-in user only ("-4")
        waitFor("no play list", () -> train.findViewById(R.id.tv_play_blank).isShown());
        assertEquals("暂无播放列表", text(train, R.id.tv_play_blank));
    }
}
