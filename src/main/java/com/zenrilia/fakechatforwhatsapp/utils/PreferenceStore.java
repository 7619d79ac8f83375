/*
 * Reads and writes strings, ints and booleans in one private SharedPreferences file named setting,
 * which all callers share through static fields. Each put commits synchronously and returns
 * whether the write reached storage.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrilia.fakechatforwhatsapp.WhatsAppApplication;

public class PreferenceStore {
    /**
     * Both fields are set when the class first loads, so the application context must already
     * exist by then.
     */
    private static Context context = WhatsAppApplication.getContext();
    public static SharedPreferences preferences = context.getSharedPreferences(
            "setting", Context.MODE_PRIVATE);

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(String key) {
        // A missing key gives null.
        return getStringWithDefault(key, null);
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
