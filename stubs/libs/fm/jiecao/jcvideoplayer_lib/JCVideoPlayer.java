/*
 * Stand-in for the jiecao video player library: the player view and its process-wide state.
 *
 * Nothing is decoded or played. The view holds what setUp was given and a start control: a
 * Button with the text "播放" (tag "start"). Pressing it reports ON_CLICK_START_ICON with that
 * url, screen and objects to the listener set by setJcUserAction, or ON_CLICK_START_ERROR when
 * the url is empty, as the real player does for a missing address.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {

    public static boolean ACTION_BAR_EXIST = true;
    public static boolean TOOL_BAR_EXIST = true;

    private static JCUserAction sUserAction;

    private String mUrl = "";
    private int mScreen;
    private Object[] mObjects = new Object[0];

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Adds the start control on top of the children added so far. */
    protected void addStartButton() {
        Button startButton = new Button(getContext());
        startButton.setText("播放");
        startButton.setTag("start");
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(TextUtils.isEmpty(mUrl) ? JCUserAction.ON_CLICK_START_ERROR
                        : JCUserAction.ON_CLICK_START_ICON);
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setUp(String url, int screen, Object... objects) {
        mUrl = url;
        mScreen = screen;
        mObjects = objects;
    }

    private void onEvent(int type) {
        if (sUserAction != null) {
            sUserAction.onEvent(type, mUrl, mScreen, mObjects);
        }
    }

    public static void setJcUserAction(JCUserAction userAction) {
        sUserAction = userAction;
    }

    /** Nothing is ever full screen or tiny here, so back is never consumed. */
    public static boolean backPress() {
        return false;
    }

    /** Nothing plays, so there is nothing to release. */
    public static void releaseAllVideos() {
    }
}
