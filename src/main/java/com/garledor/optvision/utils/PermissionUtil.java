/*
 * Checks and requests runtime permissions, either the single phone-state permission or a fixed set
 * of eight. A check takes each permission through the app-ops layer and then through the grant
 * check, and it returns false at the first refusal. A request first narrows the set to the
 * permissions not yet held and passes those to the system dialog. The outcome reaches the activity
 * later, in its permission-result callback, under the given request code.
 */
package com.garledor.optvision.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Used by checkAllPermission and requireAllPermission; READ_PHONE_STATE also gates the
     * telephony ID that DeviceUtil reads.
     */
    private static final String[] PERMISSION_ALL = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE
    };

    private static final String[] PERMISSION_PHONE = {
            Manifest.permission.READ_PHONE_STATE,
    };

    public static boolean checkPhonePermission(Context context) {
        return checkPermissions(context, PERMISSION_PHONE);
    }

    public static boolean checkAllPermission(Context context) {
        return checkPermissions(context, PERMISSION_ALL);
    }

    public static void requireAllPermission(Activity context, int requestCode) {
        requirePermissions(context, requestCode, PERMISSION_ALL);
    }

    public static void requirePhonePermission(Activity context, int requestCode) {
        requirePermissions(context, requestCode, PERMISSION_PHONE);
    }

    public static boolean checkPermission(Context context, String permission) {
        return checkPermissions(context, permission);
    }

    /**
     * Returns true for an empty list, because the loop never finds a refusal.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        int result;
        for (String permission : permissions) {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // A permission with no app-op mapping skips both checks below and so counts as
            // granted.
            if (TextUtils.isEmpty(op)) {
                continue;
            }
            // If the app op comes back MODE_IGNORED, false is returned before the grant check
            // runs.
            result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());
            if (result == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }
            result = ContextCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requirePermissions(Activity context, int requestCode, String... permissions) {
        // Each permission is checked on its own, so only the ones still missing are collected.
        List<String> needRequirePermissionList = new ArrayList();
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                needRequirePermissionList.add(permission);
            }
        }
        // When everything is already granted, the full list is still requested, so the activity
        // still gets a result for requestCode.
        if (needRequirePermissionList.size() > 0) {
            String[] needRequirePermissions = new String[needRequirePermissionList.size()];
            needRequirePermissionList.toArray(needRequirePermissions);
            ActivityCompat.requestPermissions(context, needRequirePermissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(context, permissions, requestCode);
        }
    }
}
