/*
 * Checks MainActivity's bottom tabs: each click shows exactly one fragment and highlights exactly
 * one tab label. A recreated activity starts again on the home tab, and the back key needs two
 * presses to exit. assertShown checks every fragment the support fragment manager holds and every
 * tab label against the expected pair, so a leftover visible fragment or a second highlighted
 * label makes it fail.
 */
package com.garledor.optvision;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garledor.optvision.fragment.HomeFragment;
import com.garledor.optvision.fragment.PersonalCenterFragment;
import com.garledor.optvision.fragment.VideoFragment;
import com.garledor.optvision.fragment.WeakVisionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start and tabs. */
public class MainTabsTest extends AppTestBase {

    @Test
    public void eachTabShowsItsOwnFragmentAndBackTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertShown(main, HomeFragment.class, R.id.tv_home);

        click(main, R.id.ll_tab_video);
        assertShown(main, VideoFragment.class, R.id.tv_video);
        // the screen turns and is made again: it starts on the home tab, with no tab of before left over
        main = controller.recreate().get();
        assertShown(main, HomeFragment.class, R.id.tv_home);
        click(main, R.id.ll_tab_video);
        assertShown(main, VideoFragment.class, R.id.tv_video);
        click(main, R.id.ll_tab_weak_vision);
        assertShown(main, WeakVisionFragment.class, R.id.tv_weak_vision);
        click(main, R.id.ll_tab_mine);
        assertShown(main, PersonalCenterFragment.class, R.id.tv_mine);
        click(main, R.id.ll_tab_home);
        assertShown(main, HomeFragment.class, R.id.tv_home);

        // The first back press only shows the 再按一次退出 toast and keeps the activity open; the second
        // press, right after it, finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> shown, int tabText) {
        // Every added fragment must be visible exactly when its class is the expected one; the
        // class's simple name labels any failure.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() == shown, fragment.isVisible());
        }
        // colorTextTab1 is the highlight colour; the expected tab label, and no other label, must
        // be drawn in it.
        int highlighted = main.getResources().getColor(R.color.colorTextTab1);
        for (int id : new int[]{R.id.tv_home, R.id.tv_video, R.id.tv_weak_vision, R.id.tv_mine}) {
            TextView tab = main.findViewById(id);
            assertEquals(tab.getText().toString(), id == tabText, tab.getCurrentTextColor() == highlighted);
        }
    }
}
