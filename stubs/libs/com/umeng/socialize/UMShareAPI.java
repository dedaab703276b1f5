/*
 * Stand-in for the umeng share SDK: the entry point for signing in with a platform account.
 *
 * No platform app is reached. The profile a platform answers with comes from Java system
 * properties named "signin.<platform>.<key>", where <platform> is "weixin" or "qq" (the
 * SHARE_MEDIA name in lower case) and <key> is a profile key, for example:
 *
 *   signin.qq.openid=A1B2C3
 *   signin.qq.screen_name=Tom
 *   signin.qq.gender=男
 *   signin.qq.profile_image_url=http://127.0.0.1:8080/head.png
 *
 * Every property with that prefix becomes one entry of the map given to onComplete (the key is the
 * part after the prefix). When no property has the prefix, onError is called, as on a phone
 * without that platform's app. onStart is called at once; onComplete / onError are posted to the
 * main looper, as the real SDK answers on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    /** Action code passed to the listener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> profile = readProfile(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (profile.isEmpty()) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new Throwable("no " + platform + " app on this device"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    private static Map<String, String> readProfile(SHARE_MEDIA platform) {
        Map<String, String> profile = new HashMap<>();
        if (platform == null) {
            return profile;
        }
        String prefix = "signin." + platform.name().toLowerCase(Locale.ROOT) + ".";
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix) && name.length() > prefix.length()) {
                profile.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        return profile;
    }

    /** The real SDK reads the platform app's answer here; the stand-in answers without one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
