/*
 * Drives the weak-vision tab through a session: begin turns its button into reset, the chosen
 * background moves (scrolling, rotating, or pictures switching each second), and tapping the dots
 * of a shape scores the round and stores the score for the user. Movement is checked by reading
 * the views' private float fields by reflection around drawn frames, and timed switching by
 * advancing the main looper's clock. The session test ends by destroying the screen and checking
 * that switching stops; the other test checks that begin while logged out opens login and leaves
 * the button as it was.
 */
package com.garledor.optvision;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.fragment.WeakVisionFragment;
import com.garledor.optvision.utils.ShapHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weak-vision training. */
public class WeakVisionTest extends AppTestBase {

    @Test
    public void backgroundsMoveAsChosenAndJoinedDotsGiveAStoredScore() throws Exception {
        StubServer.User user = loginAs(newPhone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.ll_tab_weak_vision);
        View tab = main.getSupportFragmentManager().findFragmentByTag(WeakVisionFragment.class.getSimpleName()).getView();
        click(tab, R.id.btn_begin);
        // Once begun, the button reads 重置 and a second press resets the session.
        assertEquals("重置", text(tab, R.id.btn_begin));

        View scrolling = tab.findViewById(R.id.siv_bg);
        // offset is a private field of the scrolling view, read before and after ten drawn frames;
        // any change counts as movement.
        float offset = state(scrolling, "offset");
        frames(scrolling, 10);
        assertNotEquals(offset, state(scrolling, "offset"), 0f);

        // Position 3 of the background spinner shows the rotating view and hides the scrolling
        // one.
        choose(tab, R.id.sp_background, 3);
        View rotating = tab.findViewById(R.id.rotate);
        assertTrue(rotating.isShown());
        assertFalse(scrolling.isShown());
        float angle = state(rotating, "angle");
        frames(rotating, 10);
        assertNotEquals(angle, state(rotating, "angle"), 0f);

        // Position 8 shows the switching picture, starting on bg_switch0 and alternating each
        // second.
        choose(tab, R.id.sp_background, 8);
        ImageView switching = tab.findViewById(R.id.iv_bg_switch);
        assertTrue(switching.isShown());
        assertEquals(R.drawable.bg_switch0, shadowOf(switching.getDrawable()).getCreatedFromResId());
        idleFor(1000);
        assertEquals(R.drawable.bg_switch1, shadowOf(switching.getDrawable()).getCreatedFromResId());
        idleFor(1000);
        assertEquals(R.drawable.bg_switch0, shadowOf(switching.getDrawable()).getCreatedFromResId());
        // Leaving for position 3 and back must leave one timer running: a leftover timer would
        // switch twice within the second and show bg_switch0, not bg_switch1.
        choose(tab, R.id.sp_background, 3);
        choose(tab, R.id.sp_background, 8);
        idleFor(1000);
        assertEquals("switched again in the same round", R.drawable.bg_switch1, shadowOf(switching.getDrawable()).getCreatedFromResId());
        idleFor(1000);
        assertEquals(R.drawable.bg_switch0, shadowOf(switching.getDrawable()).getCreatedFromResId());
        // Reset then begin must likewise restart the cycle with a single timer.
        click(tab, R.id.btn_begin);
        click(tab, R.id.btn_begin);
        idleFor(1000);
        assertEquals("reset and begun again in the same round", R.drawable.bg_switch1, shadowOf(switching.getDrawable()).getCreatedFromResId());

        View dots = tab.findViewById(R.id.dot_train);
        // SHAPE_CIRCLE holds x, y pairs scaled by RANG onto the view with 50 pixels left on each
        // side: a point at RANG / 2 lands on the view's centre, since (w - 100) / 2 + 50 is w / 2.
        float[] shape = ShapHelper.SHAPE_CIRCLE;
        float span = dots.getMeasuredWidth() - 100;
        float spanY = dots.getMeasuredHeight() - 100; // the shape fills the height too; the view is not square
        tap(main, dots, 1, 1);
        for (int i = 0; i < shape.length; i += 2) {
            tap(main, dots, shape[i] / ShapHelper.RANG * span + 50, shape[i + 1] / ShapHelper.RANG * spanY + 50);
        }
        assertEquals("12 / 13", text(tab, R.id.tv_target));
        // The score is read from the most recent dialog's window.
        assertEquals("本次得分：92", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_score_dialog));
        // The score reaches the server by a request, so the user's record is waited on.
        waitFor("the stored score", () -> user.weakTrains.size() == 1);
        assertEquals("1", user.weakTrains.get(0).type);
        assertEquals("92", user.weakTrains.get(0).point);

        // The user leaves with the session still running: the pictures stop switching with the screen.
        controller.pause().stop().destroy();
        // The picture at destruction must still be the same a second later.
        int shown = shadowOf(switching.getDrawable()).getCreatedFromResId();
        idleFor(1000);
        assertEquals(shown, shadowOf(switching.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void beginWithoutLoginOpensLogin() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_weak_vision);
        View tab = main.getSupportFragmentManager().findFragmentByTag(WeakVisionFragment.class.getSimpleName()).getView();
        click(tab, R.id.btn_begin);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("开始", text(tab, R.id.btn_begin));
    }

    private static void idleFor(long millis) {
        // Advancing the main looper's clock runs each delayed task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the view as the display would for each frame; Robolectric draws no frames itself. */
    private static void frames(View view, int count) {
        // The bitmap is sized to the view, so the view must already be laid out; a zero width or
        // height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            view.draw(canvas);
            // 16 ms per frame, about 60 frames a second.
            idleFor(16);
        }
    }

    private static void choose(View tab, int spinner, int position) {
        // Under Robolectric the one-argument setSelection also calls the listener itself, so a pick
        // would be reported twice; this form reports it once, on layout, as Android does.
        ((Spinner) tab.findViewById(spinner)).setSelection(position, false);
        // Idling runs the layout pass that reports the pick to the listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static float state(View view, String name) throws Exception {
        // getDeclaredField sees only fields declared on the view's own class and throws when the
        // name is absent, failing the test.
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(view);
    }

    /** A finger on the screen at (x, y) of the view. */
    private static void tap(Activity activity, View view, float x, float y) {
        int[] at = new int[2];
        // The view's location is added because the activity dispatches touches in window
        // coordinates.
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        // Recycled once dispatched, since the events are not used again.
        down.recycle();
        up.recycle();
        // Idling lets work posted by the touch, such as showing the score dialog, run before the
        // next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
