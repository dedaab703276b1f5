/*
 * Exercises the self tests: the home tab's entry opens a menu, each of five entries opens a
 * five-page guide, and the guide's begin button starts a scoring test screen. ENTRIES, TITLES and
 * GUIDES are all indexed by checkType minus one, so one index names the menu view, the guide title
 * and the stem of the guide's string resources. openMenu and begin chain the screens by launching
 * each next activity from the Intent the previous one started, and answer steps a switch test
 * through its timed picture. The scoring tests then read what the StubServer stored for the
 * logged-in user.
 */
package com.garledor.optvision;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.home.CheckDirectSelectActivity;
import com.garledor.optvision.activity.home.CheckGuidActivity;
import com.garledor.optvision.activity.home.CheckMenuActivity;
import com.garledor.optvision.activity.home.CheckSwitchSelectActivity;
import com.garledor.optvision.activity.home.SelfTestingActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self tests, from the home tab's 视力自测. */
public class SelfTestTest extends AppTestBase {

    /**
     * Menu views in checkType order: index 0 is type 1, the colour test, as the loop's checkType
     * assertion requires.
     */
    private static final int[] ENTRIES = {R.id.tv_check_color, R.id.tv_check_sanguang, R.id.tv_check_zhongyang,
            R.id.tv_check_shiyingdu, R.id.tv_check_shilibiao};
    private static final String[] TITLES = {"色觉测试", "散光测试", "中央视力", "眼镜适应度", "视力表"};
    /**
     * Stems of the guide strings: page p of type t is check_<stem>_guid<p>, so type 2, page 3
     * reads check_sanguang_guid3.
     */
    private static final String[] GUIDES = {"color", "sanguang", "zhongyang", "shiyingdu", "shilibiao"};

    @Test
    public void menuOpensEachGuideWithItsPagesThenItsTestAndTheUserSelfTest() {
        loginAs(newPhone());
        CheckMenuActivity menu = openMenu();
        for (int type = 1; type <= 5; type++) {
            click(menu, ENTRIES[type - 1]);
            Intent intent = nextStarted(menu);
            assertEquals(CheckGuidActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("checkType", 0));
            CheckGuidActivity guide = launch(CheckGuidActivity.class, intent);
            assertEquals(TITLES[type - 1], text(guide, R.id.tv_check_type));
            ViewPager pages = guide.findViewById(R.id.vp_check_guid);
            assertEquals(5, pages.getAdapter().getCount());
            for (int page = 1; page <= 5; page++) {
                pages.setCurrentItem(page - 1, false); // as a swipe ends
                // Idling the main looper runs the work posted by the page change before the shown
                // page is looked up.
                shadowOf(getMainLooper()).idle();
                // getIdentifier gives 0 when no such string exists, and getString(0) throws, so a
                // missing guide page fails the test here.
                int text = guide.getResources().getIdentifier("check_" + GUIDES[type - 1] + "_guid" + page,
                        "string", guide.getPackageName());
                // The message, such as 3/2, names the failing type and page; each page must show
                // exactly its one string.
                assertEquals(type + "/" + page, Arrays.asList(guide.getString(text)), shownTexts(shownPage(pages)));
            }

            click(guide, R.id.btn_begin_check);
            // The guide is expected to finish as it hands over to the test screen.
            assertTrue(guide.isFinishing());
            Intent test = nextStarted(guide);
            // Type 1 goes to the direct-select screen and carries checkType 0; types 2 to 5 go to
            // the switch-select screen with their own type.
            assertEquals((type == 1 ? CheckDirectSelectActivity.class : CheckSwitchSelectActivity.class).getName(),
                    test.getComponent().getClassName());
            assertEquals(type == 1 ? 0 : type, test.getIntExtra("checkType", 0));
        }

        click(menu, R.id.tv_check_other);
        SelfTestingActivity self = launch(SelfTestingActivity.class, nextStarted(menu));
        // The other self test has two pages: the first shows alone, its next button swaps in the
        // second, and the second's next button ends the screen.
        assertTrue(self.findViewById(R.id.ll_test_p1).isShown());
        assertFalse(self.findViewById(R.id.scrollView_test_p2).isShown());
        click(self, R.id.btn_next_p1);
        assertFalse(self.findViewById(R.id.ll_test_p1).isShown());
        assertTrue(self.findViewById(R.id.scrollView_test_p2).isShown());
        click(self, R.id.btn_next_p2);
        assertTrue(self.isFinishing());
    }

    @Test
    public void selfTestLoggedOutOpensTheLoginScreen() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_self_test);
        waitForToast("未登录，请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void colourTestScoresTheAnswersAndStoresTheScore() {
        StubServer.User user = loginAs(newPhone());
        CheckDirectSelectActivity test = launch(CheckDirectSelectActivity.class, begin(R.id.tv_check_color));
        assertEquals(Arrays.asList("86", "26", "28"), Arrays.asList(text(test, R.id.btn_answer1),
                text(test, R.id.btn_answer2), text(test, R.id.btn_answer3)));
        // the plates' right buttons; the last two plates are answered wrongly
        int[] right = {2, 3, 2, 2, 3, 1, 2, 3, 2, 1};
        int[] buttons = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3};
        for (int plate = 0; plate < 10; plate++) {
            // Plates 0 to 7 get their right button; plates 8 and 9 get right % 3 + 1, which is
            // always another button: right 2 gives 3, right 1 gives 2. Eight right of ten gives
            // the 80% text and the stored 0.8.
            click(test, buttons[(plate < 8 ? right[plate] : right[plate] % 3 + 1) - 1]);
        }
        assertTrue(test.findViewById(R.id.ll_result_single).isShown());
        assertFalse(test.findViewById(R.id.ll_check).isShown());
        assertEquals("您的正确率80%", text(test, R.id.tv_result_desc1));

        // The score reaches the server by a request, so the user's record is waited on before it
        // is read.
        waitFor("result stored", () -> user.selfTests.size() == 1);
        assertEquals("1", user.selfTests.get(0).type);
        assertEquals("0.8", user.selfTests.get(0).point);
    }

    @Test
    public void switchTestScoresEachEyeAndStoresBoth() {
        StubServer.User user = loginAs(newPhone());
        CheckSwitchSelectActivity test = launch(CheckSwitchSelectActivity.class, begin(R.id.tv_check_sanguang));
        // In the first round the left eye is closed, so its answers (one right, one wrong) score
        // the right eye as poor; the second round, both right, scores the left eye as good.
        assertEquals("闭上左眼", text(test, R.id.tv_guid_bottom));
        click(test, R.id.btn_prepare);
        answer(test, R.id.btn_answer2); // right
        answer(test, R.id.btn_answer1); // wrong
        assertEquals("闭上右眼", text(test, R.id.tv_guid_bottom));
        click(test, R.id.btn_prepare);
        answer(test, R.id.btn_answer2);
        answer(test, R.id.btn_answer2);

        assertTrue(test.findViewById(R.id.ll_result_double).isShown());
        assertEquals("右眼测试欠佳！", text(test, R.id.tv_result_right_desc1));
        assertEquals("左眼测试良好！", text(test, R.id.tv_result_left_desc1));
        waitFor("result stored", () -> user.selfTests.size() == 1);
        assertEquals("2", user.selfTests.get(0).type);
        // The stored point joins both verdicts, right eye first, with a comma.
        assertEquals("右眼测试欠佳,左眼测试良好", user.selfTests.get(0).point);
    }

    /**
     * The menu entry needs a login: a logged-out caller gets the login screen instead and the
     * class assertion fails, so callers log in first.
     */
    private static CheckMenuActivity openMenu() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_self_test);
        Intent intent = nextStarted(main);
        assertEquals(CheckMenuActivity.class.getName(), intent.getComponent().getClassName());
        return launch(CheckMenuActivity.class, intent);
    }

    /** Menu entry, then the guide's begin button: the Intent of the test screen. */
    private static Intent begin(int entry) {
        CheckMenuActivity menu = openMenu();
        click(menu, entry);
        CheckGuidActivity guide = launch(CheckGuidActivity.class, nextStarted(menu));
        click(guide, R.id.btn_begin_check);
        return nextStarted(guide);
    }

    /** The picture shows alone, 3 s later the answers replace it; then one is chosen. */
    private static void answer(CheckSwitchSelectActivity test, int button) {
        assertTrue(test.findViewById(R.id.iv_check_img).isShown());
        assertFalse(test.findViewById(R.id.ll_check_answer).isShown());
        // Advancing the main looper's clock by 3 s runs the delayed swap from picture to answers
        // with no real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(test.findViewById(R.id.iv_check_img).isShown());
        // The answer area shows the prompt followed by two choices.
        assertEquals(Arrays.asList("请选择您看到的情况", "模糊的线", "所有的线条看着都一样"),
                shownTexts(test.findViewById(R.id.ll_check_answer)));
        click(test, button);
    }

    private static View shownPage(ViewPager pager) {
        // A ViewPager also keeps neighbouring pages as children, in no set order, so the shown
        // page is the child whose left edge equals the scroll offset: with page width w, the third
        // page sits at 2w when the pager has scrolled to 2w.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when the pager has no children or rests between two pages.
        throw new AssertionError("no page on screen");
    }
}
