/*
 * Turns a ViewPager into a timed carousel. startPlay starts a Handler callback that reposts itself
 * and advances one page each period. Touches pause and resume it. A counter tags each chain of
 * callbacks, so only the newest chain keeps advancing, and only while playing and isAuto stay
 * true.
 */
package com.garledor.optvision.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动ViewPager
 */
public class AutoPlayViewPager extends ViewPager {


    public boolean isAuto = false;
    private boolean playing = false;
    /**
     * Generation counter. Each startPlay that begins a chain increments it, so a callback left
     * over from an earlier chain sees a mismatch and ends rather than running alongside the new
     * one.
     */
    private int id = 0;
    private Handler handler = new Handler();
    private long period;

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始滚动
     *
     * @param period 间隔时间
     */
    public void startPlay(long period) {
        if (isAuto) {
            this.period = period;
            if (!playing) {
                playing = true;
                start(++id);
            }
        }
    }

    /**
     * 停止滚动
     */
    public void stopPlay() {
        playing = false;
    }

    private void start(final int id) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // stopPlay only clears playing, so a callback that is already posted still fires
                // once and must end here.
                if (isAuto && playing && AutoPlayViewPager.this.id == id) {
                    setCurrentItem(getCurrentItem() + 1);
                    start(id);
                }
            }
        }, period);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down and move both pause, so autoplay stays off for a whole drag, and lifting the finger
        // resumes with the last period.
        if (isAuto) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopPlay();
                    break;
                case MotionEvent.ACTION_UP:
                    startPlay(period);
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopPlay();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
