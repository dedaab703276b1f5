/*
 * Checks where each entry of the personal center leads, logged out and logged in. Logged out, the
 * name reads 未登录 and logout and the fix notice are hidden. Every account entry then opens
 * LoginActivity, while settings and feedback open without a login. Logged in, the server's name
 * and head are shown and each entry opens its own screen. assertOpens clicks one entry and demands
 * exactly one started activity of the expected class.
 */
package com.garledor.optvision;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.personal.FeedBackActivity;
import com.garledor.optvision.activity.personal.MessageActivity;
import com.garledor.optvision.activity.personal.ModifyPasswordActivity;
import com.garledor.optvision.activity.personal.MyColloctionActivity;
import com.garledor.optvision.activity.personal.MyIllnessCaseActivity;
import com.garledor.optvision.activity.personal.MyTrainRecordActivity;
import com.garledor.optvision.activity.personal.PersonInfoActivity;
import com.garledor.optvision.activity.personal.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal center on MainActivity's "我的" tab. */
public class PersonalCenterTest extends AppTestBase {

    @Test
    public void loggedOutShowsNotLoggedInAndEntriesOpenLogin() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_mine);

        assertEquals("未登录", text(main, R.id.tv_user_name));
        assertFalse(main.findViewById(R.id.rl_logout).isShown());
        assertFalse(main.findViewById(R.id.ll_fix_notice).isShown());
        for (int entry : new int[]{R.id.ll_top_user_info, R.id.ll_person_info, R.id.ll_train_record,
                R.id.ll_person_case, R.id.ll_my_collection}) {
            assertOpens(main, entry, LoginActivity.class);
        }
        // Modify password also shows the 未登录，请先登录 toast besides opening login.
        assertOpens(main, R.id.rl_modify_password, LoginActivity.class);
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertOpens(main, R.id.rl_setting, SettingActivity.class);
        assertOpens(main, R.id.rl_feedback, FeedBackActivity.class);
    }

    @Test
    public void loggedInShowsServerNameAndHeadAndEntriesOpenTheirScreens() {
        StubServer.User user = loginAs(newPhone());
        user.userName = "视力好";
        // The head URL points at the server's /files/pic/ path, named after the user id so that it
        // is unique.
        user.headPic = server.baseUrl() + "/files/pic/head-" + user.id + ".png";

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_mine);
        TextView name = main.findViewById(R.id.tv_user_name);
        ImageView head = main.findViewById(R.id.iv_head);
        waitFor("user name", () -> "视力好".equals(name.getText().toString()));
        // A GlideBitmapDrawable in the view means Glide has finished loading the head.
        waitFor("head picture", () -> head.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals(64, head.getDrawable().getIntrinsicWidth());
        assertTrue(main.findViewById(R.id.rl_logout).isShown());
        assertTrue(main.findViewById(R.id.ll_fix_notice).isShown());

        assertOpens(main, R.id.ll_top_user_info, PersonInfoActivity.class);
        assertOpens(main, R.id.ll_person_info, PersonInfoActivity.class);
        assertOpens(main, R.id.ll_train_record, MyTrainRecordActivity.class);
        assertOpens(main, R.id.ll_person_case, MyIllnessCaseActivity.class);
        assertOpens(main, R.id.ll_my_collection, MyColloctionActivity.class);
        assertOpens(main, R.id.rl_modify_password, ModifyPasswordActivity.class);
        assertOpens(main, R.id.rl_setting, SettingActivity.class);
        // Both the settings row and the settings icon lead to SettingActivity.
        assertOpens(main, R.id.iv_setting, SettingActivity.class);
        assertOpens(main, R.id.iv_title_right, MessageActivity.class);
        assertOpens(main, R.id.rl_feedback, FeedBackActivity.class);
    }

    /**
     * Clicks one entry and checks what it started; a failure is labelled with the entry's resource
     * name.
     */
    private static void assertOpens(Activity main, int entry, Class<? extends Activity> screen) {
        click(main, entry);
        Intent started = nextStarted(main);
        assertEquals(main.getResources().getResourceEntryName(entry),
                screen.getName(), started.getComponent().getClassName());
        // Nothing else may be queued, so one click starts exactly one activity.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
