/*
 * Wraps one private preferences file that holds the login record, saved as Gson JSON, and plain
 * string values such as the device ID. Every public method calls init first; init opens the file
 * once and then takes a fresh editor. Writes through commit wait until the data is saved, while
 * clearLogin uses apply, which does not wait.
 */
package com.garledor.optvision.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garledor.optvision.MyApplication;
import com.garledor.optvision.model.LoginModel;

import java.lang.reflect.Type;

public class SharePreferenceUtil {
    /**
     * Shared by all the methods; init must run before either field is read.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    public static final String PREFERENCE_NAME = "user_dada";

    public static final String KEY_LOGIN_DATA = "login_data";

    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    private static void init() {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        // Each call takes a new editor, so every method works on its own batch of edits.
        editor = sharedPreferences.edit();
    }

    public static void setLoginInfo(LoginModel info) {
        init();
        String msg = "";
        // A null model stores an empty string, which getLoginInfo reads back as no login.
        if (info != null) {
            Gson gson = new Gson();
            msg = gson.toJson(info);
            editor.putString(KEY_LOGIN_DATA, msg);
        } else {
            editor.putString(KEY_LOGIN_DATA, msg);
        }
        editor.commit();
    }

    public static LoginModel getLoginInfo() {
        init();
        LoginModel info = null;
        String msg = sharedPreferences.getString(KEY_LOGIN_DATA, "");
        // A missing or empty value returns null without parsing.
        if (!TextUtils.isEmpty(msg)) {
            Gson gson = new Gson();
            Type type = new TypeToken<LoginModel>() {
            }.getType();
            info = gson.fromJson(msg, type);
        }
        return info;
    }

    public static String getString(String key, String defaultValue) {
        init();
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean commit(String key, String value) {
        init();
        // Returns whether the write reached storage.
        return editor.putString(key, value).commit();
    }

    /**
     * Removes the key entirely, which getLoginInfo also reads as no login.
     */
    public static void clearLogin() {
        init();
        editor.remove(KEY_LOGIN_DATA);
        editor.apply();
    }

}
