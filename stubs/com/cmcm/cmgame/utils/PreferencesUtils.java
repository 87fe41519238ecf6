// Stand-in for the game SDK's PreferencesUtils: values kept in the SDK's shared preferences.
package com.cmcm.cmgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.cmgame.util.AppContextProvider;

public final class PreferencesUtils {
    private PreferencesUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences("cmgamesdk", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
