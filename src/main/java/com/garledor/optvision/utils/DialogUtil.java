package com.garledor.optvision.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds at most one progress dialog. Showing a new one first dismisses the one still open.
 */
public class DialogUtil {
    private static ProgressDialog progressDialog;

    /**
     * context must be an Activity, since the dialog needs its window.
     */
    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
