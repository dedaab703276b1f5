/*
 * Tests MainActivity's home tab against the stub server. The banner test compares, byte for byte,
 * the file each shown page was decoded from with the server's slide files, in order. The list
 * tests check the title and rows logged out, logged in without training, and after a recorded
 * training plus a pull-to-refresh. The sign-in tests check the dialog, the server's count and the
 * refusals. Because Robolectric draws no frames, the helpers send touch events by hand, run view
 * animations to their end and trace a shown bitmap back to its decoded file.
 */
package com.garledor.optvision;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's banner, its list, and the daily sign-in. */
public class HomeTabTest extends AppTestBase {

    @Test
    public void bannerPlaysTheServersFourSlidePictures() throws Exception {
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.banner_viewpager);
        LinearLayout dots = main.findViewById(R.id.dot_container);
        // One dot per banner picture, so four dots mean the server's picture list has arrived.
        waitFor("four dots", () -> dots.getChildCount() == 4);
        for (int slide = 1; slide <= 4; slide++) {
            byte[] expected;
            // Fetched straight from the server at the path of each slide, so a match proves the
            // app shows that picture on that page.
            try (InputStream in = new URL(server.baseUrl() + "/files/pic/slide" + slide + ".png").openStream()) {
                expected = readAll(in);
            }
            // The picture is downloaded and decoded in the background, so the test waits until the
            // page in view shows it.
            waitFor("slide " + slide, () -> Arrays.equals(expected, shownPicture(pager)));
            // the banner turns its page every 3 s; the extra half second lets the turn finish
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(slide == 1 ? 3500 : 3000));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // the list sits in a ScrollView and lays out only the rows that fit
    public void listShowsCoursesLoggedOutAndRecentTrainingAfterPullToRefresh() throws Exception {
        MainActivity main = launch(MainActivity.class);
        TextView title = main.findViewById(R.id.tv_video_type);
        RecyclerView list = main.findViewById(R.id.rv_train_recent);
        // Logged out, the list holds the six courses; waiting for six children covers the request
        // and the layout.
        waitFor("courses", () -> list.getAdapter() != null && list.getChildCount() == 6);
        assertEquals("训练课程", title.getText().toString());
        assertEquals(Arrays.asList("双面镜", "翻转拍调节训练", "聚散球训练",
                "视力卡训练 第1课", "视力卡训练 第2课", "视力卡训练 第3课"), shownTexts(list));

        // The login is stored after the screen has loaded, so the list changes only once the
        // refresh asks the server again.
        StubServer.User user = loginAs(newPhone());
        // Records one training session on the server, which gives the user recent training to
        // list.
        trainOnServer(user, "28");
        pullToRefresh(main.findViewById(R.id.swipe_refresh_home));
        // After the refresh, the title must switch to "最近训练" and the list must shrink to the
        // single session.
        waitFor("recent training", () -> "最近训练".equals(title.getText().toString()) && list.getChildCount() == 1);
        assertEquals(Collections.singletonList("基础：眼球运动"), shownTexts(list));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void listShowsCoursesLoggedInBeforeAnyTraining() {
        // Logged in before launch but with no training, the list still falls back to the courses.
        loginAs(newPhone());
        MainActivity main = launch(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_train_recent);
        waitFor("courses", () -> list.getAdapter() != null && list.getChildCount() == 6);
        assertEquals("训练课程", text(main, R.id.tv_video_type));
    }

    @Test
    public void signInShowsTheDialogOnceADayAndIsStored() {
        StubServer.User user = loginAs(newPhone());
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_sign_day);
        // The dialog appears only after the server answers, so the test waits for it.
        waitFor("sign-in dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(dialog.getWindow().getDecorView()).contains("签到成功"));
        // The server must have stored exactly one sign-in.
        assertEquals(1, user.signIns.size());
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm_sign);
        assertFalse(dialog.isShowing());

        // A second tap on the same day must give the toast, must not reopen the dialog and must
        // leave the count at one.
        click(main, R.id.ll_sign_day);
        waitForToast("今日已签到");
        assertFalse(dialog.isShowing());
        assertEquals(1, user.signIns.size());
    }

    @Test
    public void signInLoggedOutIsRefused() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_sign_day);
        waitForToast("未登录，请先登录！");
        // No dialog of any kind may appear when logged out.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A training session the user started elsewhere (as VideoTrainActivity does). */
    private static void trainOnServer(StubServer.User user, String videoId) throws Exception {
        // Sends the user's id and token as the query string, as the app's own request carries
        // them.
        URL url = new URL(server.baseUrl() + "/opt/service.php/User/User/addVideoTrainInfo?device_id=test&user_id="
                + user.id + "&token=" + user.token + "&video_id=" + videoId);
        try (InputStream in = url.openStream()) {
            String reply = new String(readAll(in), StandardCharsets.UTF_8);
            // The reply doubles as the failure message, so a refusal shows what the server said.
            assertTrue(reply, reply.contains("\"status\":\"1\""));
        }
    }

    /** A finger pulling the list down well past the refresh distance, then letting go. */
    private static void pullToRefresh(View layout) {
        // Touches in window coordinates, horizontally centred and 10 px below the layout's top.
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + 10;
        // Every event shares one down time, and each move is 20 ms later than the last.
        long down = SystemClock.uptimeMillis();
        View root = layout.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 60 px give 600 px in all; they are sent to the root so that dispatch
            // reaches the refresh layout as a real touch would.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 60, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + 600, 0));
        // the spinner's animation would run as the screen is drawn, and its end starts the refresh
        endAnimations(layout);
        // Runs the refresh work that ending the animations posted.
        shadowOf(getMainLooper()).idle();
    }

    /** Robolectric draws no frames, so the view animations under the view are run to their end here. */
    private static void endAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            // The first call starts the animation at now; the second, one ms past its duration
            // hint, marks it finished.
            long now = AnimationUtils.currentAnimationTimeMillis();
            animation.getTransformation(now, new Transformation());
            animation.getTransformation(now + animation.computeDurationHint() + 1, new Transformation());
            // as View.draw does when an animation is over
            ReflectionHelpers.callInstanceMethod(view, "onAnimationEnd");
        }
        // Recurses through every child so that the spinner, nested in the layout, is reached.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The file the picture on the banner's page on screen was decoded from: the app's download of it. */
    private static byte[] shownPicture(ViewPager pager) {
        // The whole screen is drawn, not only the pager.
        View screen = pager.getRootView();
        // drawing the screen moves the page turn on
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            // Only the page whose left edge matches the pager's scroll is in view; the others are
            // neighbours kept off screen.
            if (page.getLeft() == pager.getScrollX() && page.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) page.getDrawable()).getBitmap();
                // Follows each bitmap back to the one it was made from, up to the bitmap that was
                // decoded.
                while (shadowOf(bitmap).getCreatedFromBitmap() != null) {
                    bitmap = shadowOf(bitmap).getCreatedFromBitmap(); // scaled or cropped from
                }
                // A bitmap not decoded from a file has no path; null makes waitFor try again.
                String path = shadowOf(bitmap).getCreatedFromPath();
                try (InputStream in = path == null ? null : new FileInputStream(path)) {
                    return in == null ? null : readAll(in);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // No page lines up yet, e.g. in the middle of a turn, so the caller keeps waiting.
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
