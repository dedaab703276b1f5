/*
 * Opens MessageActivity from the home tab's message icon and from the personal center's title
 * button. It checks that the three messages StubServer returns are shown newest first, each with
 * title, time and text. A second test stops the server to get the no-network toast, then starts it
 * again.
 */
package com.garledor.optvision;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garledor.optvision.activity.personal.MessageActivity;
import com.garledor.optvision.fragment.PersonalCenterFragment;

import org.junit.Test;

import java.net.URL;
import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The server's push messages, from the home tab and from the personal center. */
public class MessageTest extends AppTestBase {

    @Test
    public void messagesOpenFromHomeAndPersonalCenterAndShowTheServersMessages() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_message);
        MessageActivity messages = launch(MessageActivity.class, opened(main));
        RecyclerView list = messages.findViewById(R.id.rv_msg);
        // Three rows on screen mean the messages have arrived and been bound.
        waitFor("messages", () -> list.getChildCount() == 3);
        // shownTexts reads the rows in order, three texts per row.
        assertEquals(Arrays.asList(
                "新课程上线", "2018-06-20 09:00:00", "家庭训练新增“追视”课程，快去试试吧。",
                "训练提醒", "2018-06-10 19:30:00", "坚持每天训练，效果更好。",
                "欢迎使用", "2018-06-01 08:00:00", "感谢注册，祝您视力越来越好。"), shownTexts(list));

        click(main, R.id.ll_tab_mine);
        PersonalCenterFragment personal = (PersonalCenterFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PersonalCenterFragment.class.getSimpleName());
        // The button lives in the fragment's view, so the click goes through personal.getView().
        click(personal.getView(), R.id.iv_title_right);
        opened(main);
    }

    @Test
    public void messagesWithoutTheNetworkSaySo() throws Exception {
        // The port is read before stopping so that the server restarted in finally listens where
        // it did before, for the tests that follow.
        int port = new URL(server.baseUrl()).getPort();
        server.stop();
        try {
            launch(MessageActivity.class);
            waitForToast("网络不给力，请稍后重试。");
        } finally {
            server = StubServer.start(port);
        }
    }

    /**
     * Asserts that the next started activity is MessageActivity and returns its intent for
     * launching.
     */
    private static Intent opened(MainActivity main) {
        Intent intent = nextStarted(main);
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
