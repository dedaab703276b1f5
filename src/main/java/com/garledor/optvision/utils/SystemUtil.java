/*
 * Reads device and app facts through the xUtils application context: the telephony device ID, the
 * app's version name, whether a network is up and of what kind, and the screen size in pixels.
 * getNetworkType maps the active connection to NetWorkType and tells mobile access points apart by
 * their extra info.
 */
package com.garledor.optvision.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.xutils.x;

public class SystemUtil {

    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) x.app().getSystemService(Context.TELEPHONY_SERVICE);

        // Needs READ_PHONE_STATE to be granted before it is called.
        return tm.getDeviceId();
    }


    public static String getVersion() {
        PackageManager manager = x.app().getPackageManager();
        // Stays null when the package lookup fails, so callers can receive null.
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(x.app().getPackageName(), 0);

            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, counts as offline.
        return ni != null && ni.isConnectedOrConnecting();
    }

    public static NetWorkType getNetworkType() {
        ConnectivityManager connectivityManager;
        NetworkInfo info;
        connectivityManager = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return NetWorkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For a mobile connection the extra info holds the access point name.
            String extraInfo = info.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                // "cmnet" in any letter case gives CMNET, and any other non-empty name gives
                // CMWAP.
                return extraInfo.toLowerCase().equals("cmnet") ? NetWorkType.CMNET : NetWorkType.CMWAP;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetWorkType.WIFI;
        }
        // Reached for a mobile connection with no extra info and for any type other than mobile or
        // Wi-Fi.
        return NetWorkType.NONE;

    }


    public static int getScreenWidth() {
        // Read from the current display metrics, so the width and height swap when the orientation
        // changes.
        return x.app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {

        return x.app().getResources().getDisplayMetrics().heightPixels;
    }
}
