package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Reads and writes values in the named SharedPreferences file.
 */
public class PreferenceUtils2 {

    public static SharedPreferences getPreferences(String shareName) {
        return CallalinConfig.getContext().getSharedPreferences(shareName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(String shareName) {
        return getPreferences(shareName);
    }

    public static void commit(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static String getString(String shareName, String key, String defValue) {
        return getPreferences(shareName).getString(key, defValue);
    }

    public static void putString(String shareName, String key, String value) {
        getPreferences(shareName).edit().putString(key, value).apply();
    }

    public static int getInt(String shareName, String key, int defValue) {
        return getPreferences(shareName).getInt(key, defValue);
    }

    public static void putInt(String shareName, String key, int value) {
        getPreferences(shareName).edit().putInt(key, value).apply();
    }

    public static void put(String shareName, String key, int value) {
        putInt(shareName, key, value);
    }

    public static long getLong(String shareName, String key, long defValue) {
        return getPreferences(shareName).getLong(key, defValue);
    }

    public static void putLong(String shareName, String key, long value) {
        getPreferences(shareName).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String shareName, String key, boolean defValue) {
        return getPreferences(shareName).getBoolean(key, defValue);
    }

    public static void putBoolean(String shareName, String key, boolean value) {
        getPreferences(shareName).edit().putBoolean(key, value).apply();
    }
}
