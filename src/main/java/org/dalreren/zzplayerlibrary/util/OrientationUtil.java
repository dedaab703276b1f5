/*
 * Reads whether the device configuration is landscape and switches an activity between landscape
 * with fullscreen and portrait without fullscreen. changeOrientation takes the current state from
 * getOrientation and hands the opposite value to forceOrientation, which requests the orientation
 * and sets or clears the window's fullscreen flags.
 */
package org.dalreren.zzplayerlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowManager;

/**
 * 安卓旋转方向工具类
 */
public class OrientationUtil {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 0;


    /**
     * 获取指定参数对应的当前旋转状态
     *
     * @return 0:保持竖屏  1:保持横屏
     */
    public static int getOrientation(Context context) {
        int orientation = VERTICAL;
        // Any configuration other than landscape, including square or undefined, is reported as
        // VERTICAL.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = HORIZONTAL;
        }

        return orientation;
    }

    /**
     * 强制设定当前activity旋转状态
     *
     * @param activity          目标activity
     * @param targetOrientation 目标旋转状态,0:竖屏  1:横屏
     */
    public static void forceOrientation(Activity activity, final int targetOrientation) {
        int originalOrientation = activity.getRequestedOrientation();
        Window window = activity.getWindow();
        if (targetOrientation == HORIZONTAL) { // 目标为横屏
            // The request is replaced only when it is unspecified or portrait; any other requested
            // orientation is kept as it is, but fullscreen is still set.
            if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || originalOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置默认全屏
        } else { // 目标为竖屏
            if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED || originalOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            WindowManager.LayoutParams attrs = window.getAttributes();
            // Only the fullscreen bit is cleared, so every other window flag survives the
            // write-back.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs); // 去掉全屏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 自动切换当前旋转状态
     */
    public static void changeOrientation(Activity activity) {
        int targetOrientation = VERTICAL;
        // A landscape configuration yields VERTICAL here, so the activity goes to portrait and
        // leaves fullscreen.
        if (OrientationUtil.getOrientation(activity) == VERTICAL) { // 当前保持竖屏,下一个目标状态为横屏
            targetOrientation = HORIZONTAL;
        }
        forceOrientation(activity, targetOrientation);
    }
}
