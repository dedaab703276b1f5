/*
 * Produces a device identifier that stays the same across calls. On the first call it joins the
 * telephony device ID, the Android ID and the build serial, hashes the result with MD5 and saves
 * it in shared preferences. Every later call reads the saved value back instead of rebuilding it.
 */
package com.garledor.optvision.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garledor.optvision.MyApplication;

import java.util.UUID;

public class DeviceUtil {
    public static String getDeviceId() {
        // An empty stored value counts as absent, so the hash is built once and then cached under
        // KEY_DEVICE_ID.
        String id = SharePreferenceUtil.getString(SharePreferenceUtil.KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = MD5Utils.MD5(createDeviceId(MyApplication.getAppContext()));
            SharePreferenceUtil.commit(SharePreferenceUtil.KEY_DEVICE_ID, id);
        }
        return id;
    }

    private static String createDeviceId(Context context) {

        String deviceId = "";
        String androidId = "";
        try {
            // Without phone permission deviceId stays empty. Exceptions from either lookup are
            // swallowed, so one failing source only leaves its own part empty.
            if (PermissionUtil.checkPhonePermission(context)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId(); // Requires READ_PHONE_STATE
            }
        } catch (Exception e) {
        }

        try {
            androidId = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // Build.SERIAL reads Build.UNKNOWN when there is no serial to read (always from Android 9 on).
        String serialnumber = Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
        // Null parts become empty strings, so the text "null" never enters the key. For example,
        // no telephony ID, Android ID "abc" and an unknown serial give "abc".
        String mszDevIDShort = (deviceId == null ? "" : deviceId) + (androidId == null ? "" : androidId) + serialnumber;
        // Only when every part came back empty or null does a random UUID take their place.
        if (TextUtils.isEmpty(mszDevIDShort)) {
            mszDevIDShort = UUID.randomUUID().toString();
        }
        return mszDevIDShort;
    }
}
