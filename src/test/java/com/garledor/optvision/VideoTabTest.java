/*
 * Tests the video tab: its calendar, the picked day's training plan, the recommended list, and the
 * classify screens it leads to. Plans are written straight into the StubServer's user record under
 * a yyyy-MM-dd key before the main screen is launched; a day is then picked with dayCell and the
 * plan list is compared with video names. videoTab finds the tab fragment's view by its tag, while
 * clickItem and scrollToBottom drive RecyclerViews and idle the main looper so posted work runs
 * before the next check. One test synchronizes on the server so another day is picked before any
 * plan request is answered.
 */
package com.garledor.optvision;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarUtil;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.video.ClassifyResultActivity;
import com.garledor.optvision.activity.video.VideoClassifyActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.fragment.VideoFragment;
import com.garledor.optvision.model.VideoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab and classify. */
public class VideoTabTest extends AppTestBase {

    @Test
    public void pickedDayShowsTheUsersPlanAndRecommendedVideos() {
        StubServer.User user = loginAs(newPhone());
        int[] today = CalendarUtil.getYMD(new Date());
        // A day of the current month other than today: 15, or 16 when today is the 15th, so
        // picking it always changes the date.
        int day = today[2] == 15 ? 16 : 15;
        // Month and day are padded to two digits to match the plan keys, so month 3 becomes 03;
        // Locale.US keeps the digits ASCII.
        String date = String.format(Locale.US, "%04d-%02d-%02d", today[0], today[1], day);
        user.plans.put(date, new ArrayList<>(Arrays.asList("26")));

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_video);
        View tab = videoTab(main);
        TextView blank = tab.findViewById(R.id.tv_course_blank_notice);
        // This new user has no plan today, so the blank notice is shown first.
        waitFor("today's empty plan", () -> blank.isShown() && blank.getText().toString().equals("此日无训练计划"));
        // The date heading is not padded, unlike the plan key.
        assertEquals(today[0] + "/" + today[1] + "/" + today[2], text(tab, R.id.tv_date));
        RecyclerView recommended = tab.findViewById(R.id.rv_train_recommend);
        waitFor("recommended videos", () -> recommended.getChildCount() > 0);
        // Only the first two are compared, since more rows may be laid out below.
        assertEquals(Arrays.asList("双面镜", "翻转拍调节训练"), shownTexts(recommended).subList(0, 2));

        dayCell(tab, day).performClick();
        assertEquals(today[0] + "/" + today[1] + "/" + day, text(tab, R.id.tv_date));
        RecyclerView plan = tab.findViewById(R.id.rv_train_plan);
        // Plan id 26 shows as its video name, the same name the search test finds.
        waitFor("the day's plan", () -> shownTexts(plan).equals(Arrays.asList("家庭训练：追视")));
        assertFalse(blank.isShown());

        clickItem(plan, 0);
        Intent intent = nextStarted(main);
        assertEquals(VideoTrainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("26", ((VideoModel) intent.getSerializableExtra(VideoTrainActivity.KEY_VIDEO_DATA)).getVideoId());
        // The picked date travels with the video, so the training screen can add to that day
        // rather than to today.
        assertEquals(date, ((CalendarBean) intent.getSerializableExtra(VideoClassifyActivity.KEY_PLAN_DATE)).getDateWithLine());
    }

    @Test
    public void aDayPickedWhileTheLastOneLoadsShowsOnlyItsOwnPlan() {
        StubServer.User user = loginAs(newPhone());
        int[] today = CalendarUtil.getYMD(new Date());
        int day = today[2] == 15 ? 16 : 15;
        // Today holds video 28 and the other day video 26, so rows from the wrong day are told
        // apart by name.
        user.plans.put(String.format(Locale.US, "%04d-%02d-%02d", today[0], today[1], today[2]), new ArrayList<>(Arrays.asList("28")));
        user.plans.put(String.format(Locale.US, "%04d-%02d-%02d", today[0], today[1], day), new ArrayList<>(Arrays.asList("26")));

        // The controller is kept so the screen can later be paused, stopped and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.ll_tab_video);
        View tab = videoTab(main);
        RecyclerView plan = tab.findViewById(R.id.rv_train_plan);
        waitFor("today's plan", () -> shownTexts(plan).equals(Arrays.asList("基础：眼球运动")));

        synchronized (server) {
            // back on the screen, today's plan is asked for again; the user picks the other day before any answer
            controller.pause().stop().restart().resume();
            dayCell(tab, day).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With the picked day's answer held back, the list must be empty rather than keep
            // today's rows.
            assertEquals("rows shown while the day loads", 0, plan.getChildCount());
        }
        // Once the lock is released both answers arrive; only the picked day's video may end up
        // shown, not today's from the refetch.
        waitFor("the picked day's plan", () -> shownTexts(plan).equals(Arrays.asList("家庭训练：追视")));
    }

    @Test
    public void loggedOutSeesNoPlanAndAddingTrainingAsksForLogin() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_video);
        View tab = videoTab(main);
        // Picking a day while logged out must leave the plan section hidden.
        dayCell(tab, 15).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.findViewById(R.id.ll_my_train_plan).isShown());

        // Adding training while logged out starts the login screen.
        click(tab, R.id.ll_add_video_train);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void categoriesAndHotVideosThenACategoryPageByPage() {
        loginAs(newPhone());
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_video);
        click(videoTab(main), R.id.ll_add_video_train);
        VideoClassifyActivity classify = launch(VideoClassifyActivity.class, nextStarted(main));

        RecyclerView categories = classify.findViewById(R.id.rv_video_classify);
        // Read without waiting, so the seven tiles are shown as soon as the screen is created.
        assertEquals(Arrays.asList("检查产品", "调节功能训练", "集合功能训练", "弱视、脱抑制训练", "视认知训练",
                "家庭训练", "单病种训练"), names(categories, R.id.tv_train));
        RecyclerView hot = classify.findViewById(R.id.rv_video_hot);
        waitFor("hot videos", () -> hot.getChildCount() > 0);
        assertEquals(Arrays.asList("双面镜", "聚散球训练", "视力卡训练 第1课", "家庭训练：追视", "视认知：图形辨别"),
                shownTexts(hot));

        for (int tile : new int[]{2, 5}) { // each tile's list carries that tile's name
            clickItem(categories, tile);
            ClassifyResultActivity titled = launch(ClassifyResultActivity.class, nextStarted(classify));
            // The list screen's title is the tile's own name.
            assertEquals(names(categories, R.id.tv_train).get(tile), text(titled, R.id.tv_title));
        }
        clickItem(categories, 1);
        Intent intent = nextStarted(classify);
        assertEquals(ClassifyResultActivity.class.getName(), intent.getComponent().getClassName());
        ClassifyResultActivity result = launch(ClassifyResultActivity.class, intent);
        // Tile 1 is checked for a title other than its tile name.
        assertEquals("视力卡", text(result.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView list = result.findViewById(R.id.rv_search_result);
        // The first page holds 20 videos.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("视力卡训练 第1课", shownTexts(list).get(0));

        // The next page is asked for on a swipe that ends at the bottom; it adds 2 videos, for 22.
        scrollToBottom(list);
        scrollToBottom(list);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 22);
        // A further swipe at the end finds nothing more: a toast says so and the count stays 22.
        scrollToBottom(list);
        assertTrue(shownTexts(list).contains("视力卡训练 第22课"));
        waitForToast("无更多数据");
        assertEquals(22, list.getAdapter().getItemCount());
    }

    private static View videoTab(MainActivity main) {
        // The fragment is found by its class's simple name as the tag.
        return main.getSupportFragmentManager().findFragmentByTag(VideoFragment.class.getSimpleName()).getView();
    }

    /** The cell of the day in the month on screen; days 15 and 16 appear once in a month grid. */
    static View dayCell(View tab, int day) {
        ViewGroup pager = tab.findViewById(R.id.calendarDateView);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            // Skips the neighbouring months' pages the pager keeps, matching the page by its left
            // edge against the scroll offset.
            if (page.getLeft() != pager.getScrollX()) {
                continue;
            }
            for (int j = 0; j < page.getChildCount(); j++) {
                // Cells are matched by the text of their R.id.text view.
                if (text(page.getChildAt(j), R.id.text).equals(String.valueOf(day))) {
                    return page.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no cell for day " + day);
    }


    private static List<String> names(RecyclerView list, int id) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so rows off screen are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), id));
        }
        return names;
    }

    private static void clickItem(RecyclerView list, int position) {
        // findViewByPosition gives null for a position not laid out, which fails the assertion
        // with the position in its message.
        View item = list.getLayoutManager().findViewByPosition(position);
        assertTrue("not shown: item " + position, item != null && item.isShown());
        item.performClick();
        // Idling lets the click's posted work, such as starting an activity, run before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A swipe that ends at the bottom of the list: a little up, then all the way down. */
    private static void scrollToBottom(RecyclerView list) {
        // The upward step makes the swipe begin away from the end; the large downward step stops
        // at the list's end.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
