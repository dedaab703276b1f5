/*
 * Reuses one static Toast for every message, so a new message replaces the one on screen instead
 * of waiting in a queue. The short and long versions differ only in duration, and the resource-ID
 * versions look up the string first.
 */
package com.garledor.optvision.utils;

import android.support.annotation.StringRes;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

/**
 * Shows toasts through one shared Toast instance.
 */
public class T {
    /**
     * Created on the first show and then kept. Later calls set both the text and the duration, so
     * nothing left over from an earlier call affects them.
     */
    private static Toast toast;


    public static void s(String msg) {
        if (toast == null) {
            toast = Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    /**
     * The layout argument is ignored.
     */
    public static void s(String msg, ViewGroup layout) {
        s(msg);
    }


    public static void s(@StringRes int id, ViewGroup layout) {

        String msg = x.app().getString(id);
        s(msg, layout);
    }


    public static void l(String msg) {
        if (toast == null) {
            toast = Toast.makeText(x.app(), msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void l(@StringRes int id) {
        String msg = x.app().getString(id);
        l(msg);
    }
}
