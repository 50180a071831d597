/*
 * Wraps one private SharedPreferences file of the application, reached through blankj's
 * Utils.getApp(), and reads string values from it.
 */
package com.weldemex.kuozhi.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Reads one named SharedPreferences file of the app.
 */
public class SharedPrefsUtils {

    private final SharedPreferences mPreferences;

    private SharedPrefsUtils(String name) {
        mPreferences = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new wrapper on every call; the platform returns the same SharedPreferences object
     * for the same name within a process.
     */
    public static SharedPrefsUtils getInstance(String name) {
        return new SharedPrefsUtils(name);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }
}
