package com.garledor.optvision;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.DialogUtil;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every test shares: the server stand-in on 127.0.0.1 (one per JVM) with the app's
 * server address pointed at it, the app's process-wide statics as a fresh process has them, and
 * waiting for xUtils' callbacks on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final AtomicInteger PHONES = new AtomicInteger();
    protected static StubServer server;

    public static synchronized StubServer startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("optvision.server", server.baseUrl());
        }
        return server;
    }

    @Before
    public void freshProcess() throws Exception {
        startServer();
        // Robolectric makes a new application per test; these statics would still hold the last one's.
        setStatic(SharePreferenceUtil.class, "sharedPreferences", null);
        setStatic(SharePreferenceUtil.class, "editor", null);
        setStatic(T.class, "toast", null);
        setStatic(DialogUtil.class, "progressDialog", null);
        setStatic(BaseActivity.class, "token", "");
        setStatic(BaseActivity.class, "userId", "");
        MainActivity.isPersonCenterNeedReload = false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A phone number no other test uses, since the stand-in lives as long as the JVM. */
    protected static String newPhone() {
        return String.format("177%08d", PHONES.incrementAndGet());
    }

    /** Makes an account on the stand-in and stores its login as LoginActivity does. */
    protected StubServer.User loginAs(String phone) {
        StubServer.User user = server.user(phone);
        if (user == null) {
            user = server.addUser(phone, "123456");
        }
        LoginModel login = new LoginModel();
        login.setToken(user.token);
        login.setUserId(user.id);
        login.setUserPhone(user.phone);
        SharePreferenceUtil.setLoginInfo(login);
        return user;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the entry of the personal center tab ("我的") as a user does. */
    protected static <T extends Activity> T open(int entry, Class<T> screen) {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_mine);
        click(main, entry);
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /** Runs the main looper until the condition holds: xUtils posts its callbacks there. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text a TextView (or Button, EditText) under the root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types text into a field the way the keyboard does. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The texts a user sees under the view, in layout order. */
    protected static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
