/*
 * Fills a logged-in user's training records, cases and collections on StubServer, opens each list
 * from the personal center, and reads the rows as the user sees them. train opens and closes a
 * session through IndexAction, moving the server's clock between the two calls. Record pages hold
 * 20 rows, so the 21 sessions made here fill one page and one row of the next. A third scroll to
 * the end then gets the 无更多数据 toast.
 */
package com.garledor.optvision;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.personal.CaseDetailActivity;
import com.garledor.optvision.activity.personal.MyColloctionActivity;
import com.garledor.optvision.activity.personal.MyIllnessCaseActivity;
import com.garledor.optvision.activity.personal.MyTrainRecordActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.VideoModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** Training records, cases, collections. */
public class MyListsTest extends AppTestBase {

    @Test
    public void trainingRecordsShowCountAndDurationPageByPage() {
        StubServer.User user = loginAs(newPhone());
        // One 95-second session of video 1 comes first, then twenty 2-second sessions of video 3:
        // 21 in all, one more than a page.
        train("1", 95);
        for (int i = 0; i < 20; i++) {
            train("3", 2);
        }

        MyTrainRecordActivity records = open(R.id.ll_train_record, MyTrainRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_train_record);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Newest first: sessions.get(20), the last session opened, heads the list as the twentieth
        // session of its video.
        assertEquals(Arrays.asList("聚散球训练", duration(user.sessions.get(20)), "第20次"), row(list, 0));

        scrollToBottomAgain(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 21);
        // Row 20, the only row on page two, is the first session overall and video 1's first
        // session.
        assertEquals(Arrays.asList("双面镜", duration(user.sessions.get(0)), "第1次"), row(list, 20));

        // With every record loaded, another scroll to the end loads nothing and shows a toast
        // instead.
        scrollToBottomAgain(list);
        waitForToast("无更多数据");
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void casesOfTheUsersPhoneAndARecordsDetail() {
        // A fixed number for which the server returns case records; a fresh number gets none, as
        // emptyListsSayNoData shows.
        loginAs("13800138000");
        MyIllnessCaseActivity cases = open(R.id.ll_person_case, MyIllnessCaseActivity.class);
        RecyclerView list = cases.findViewById(R.id.rv_case);
        waitFor("the records", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2018-06-18 15:40:00"), row(list, 0));
        assertEquals(Arrays.asList("2018-03-10 10:20:00"), row(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted(cases);
        assertEquals(CaseDetailActivity.class.getName(), intent.getComponent().getClassName());
        CaseDetailActivity detail = launch(CaseDetailActivity.class, intent);
        waitFor("the record", () -> text(detail, R.id.tv_name).equals("小明"));
        assertEquals("13800138000", text(detail, R.id.tv_phone));
        assertEquals("-1.00", text(detail, R.id.tv_eye_blance));
        assertEquals("内隐斜2△", text(detail, R.id.tv_eye_near_position));
        assertEquals("+0.50", text(detail, R.id.tv_adjust_reactive));
        assertEquals("轻度近视", text(detail, R.id.tv_ametropy));
        assertEquals("调节正常", text(detail, R.id.tv_adjust_result));
    }

    @Test
    public void collectedVideosNewestFirstAndOneOpensItsTraining() {
        StubServer.User user = loginAs(newPhone());
        // Added in the order 26 then 4; the list shows the later one first.
        user.collections.add("26");
        user.collections.add("4");

        MyColloctionActivity collections = open(R.id.ll_my_collection, MyColloctionActivity.class);
        RecyclerView list = collections.findViewById(R.id.rv_collection);
        waitFor("the collections", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("视力卡训练 第1课"), row(list, 0));
        assertEquals(Arrays.asList("家庭训练：追视"), row(list, 1));

        // Row 1 is video 26, so the training screen it opens must carry that VideoModel.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted(collections);
        assertEquals(VideoTrainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("26", ((VideoModel) intent.getSerializableExtra(VideoTrainActivity.KEY_VIDEO_DATA)).getVideoId());
    }

    @Test
    public void emptyListsSayNoData() {
        loginAs(newPhone());
        assertEmpty(MyTrainRecordActivity.class, R.id.rv_train_record);
        assertEmpty(MyIllnessCaseActivity.class, R.id.rv_case);
        assertEmpty(MyColloctionActivity.class, R.id.rv_collection);
    }

    private static void assertEmpty(Class<? extends Activity> screen, int list) {
        // Clears earlier toasts so that one screen's 暂无数据 toast is not taken for the next
        // screen's.
        ShadowToast.reset();
        Activity activity = launch(screen);
        waitForToast("暂无数据");
        assertEquals(0, ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount());
    }

    /**
     * The time between the session's start and end as the server gives them, in whole seconds
     * (95 s, or 96 when the real clock passed a second between opening and closing it).
     */
    private static String duration(StubServer.Session session) {
        // Each time is cut to whole seconds before subtracting; 95 seconds gives 0:1:35, as hours,
        // minutes and seconds with no zero padding.
        long d = session.end / 1000 - session.start / 1000;
        return d / 3600 + ":" + d / 60 % 60 + ":" + d % 60;
    }

    /** A training session of the video, as VideoTrainActivity records one, lasting some seconds. */
    private static void train(String videoId, int seconds) {
        AtomicReference<String> id = new AtomicReference<>();
        IndexAction.getInstance().videoTrain(videoId, listener(id));
        waitFor("session opened", () -> id.get() != null);
        // seconds * 1000L is computed as a long number of milliseconds on the server's clock.
        server.advance(seconds * 1000L);
        AtomicReference<SimpleResponse> ended = new AtomicReference<>();
        IndexAction.getInstance().videoTrainEnd(id.get(), listener(ended));
        waitFor("session closed", () -> ended.get() != null);
    }

    /**
     * Stores the callback's result in the reference; any failure throws an AssertionError with the
     * error code's message.
     */
    private static <T> CallBackListener<T> listener(AtomicReference<T> result) {
        return new CallBackListener<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void onFailure(ErrorCode code) {
                throw new AssertionError(code.msg);
            }
        };
    }

    /** The user drags the list to its end, back a little and to its end again. */
    private static void scrollToBottomAgain(RecyclerView list) {
        // Backing up 50 pixels first lets the last scroll really move the list, which does not
        // move when it is already at its end.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
    }

    /** The texts the list shows in the row of that position, once scrolled to it. */
    private static List<String> row(RecyclerView list, int position) {
        // The row's view exists only once it is laid out, hence the scroll and the wait.
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return shownTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
