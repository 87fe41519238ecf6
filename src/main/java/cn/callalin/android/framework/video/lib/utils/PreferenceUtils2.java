/*
 * Reads and writes single values in the app's default SharedPreferences, and defines keys that the
 * video module uses. Each writer makes a one-change edit and calls apply(), so the new value is
 * visible in memory at once while the disk write happens in the background.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Set;

/**
 * Static helpers over the app's default SharedPreferences. The Context is fetched from
 * CallalinConfig on every call, so it must be set before first use.
 */
public class PreferenceUtils2 {
    /**
     * Only static members, so instances are never created.
     */
    private PreferenceUtils2() {
    }

    public final static String VIDEO_GUIDE_KEY = "video_guide";
    public final static String REWARD_AD_DAY_KEY = "video_reward_ad_day";
    public final static String REWARD_AD_TIMES_KEY = "video_reward_ad_times";
    public final static String ACTIVITY_TAG_KEY_PREFIX = "activity_tag_";


    /**
     * Fetched again on each call; the platform caches the default preferences, so repeated calls
     * do not reload the file.
     */
    public static SharedPreferences getPreference() {
        return PreferenceManager.getDefaultSharedPreferences(CallalinConfig.getContext());
    }


    public static String getString(String key, String defValue) {
        return getPreference().getString(key, defValue);
    }


    /**
     * Android says the returned set must not be modified. To change it, write a new set through an
     * editor.
     */
    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getPreference().getStringSet(key, defValue);
    }


    /**
     * Like the other typed getters, this throws ClassCastException if the key holds a value of
     * another type.
     */
    public static int getInt(String key, int defValue) {
        return getPreference().getInt(key, defValue);
    }


    public static long getLong(String key, long defValue) {
        return getPreference().getLong(key, defValue);
    }


    public static float getFloat(String key, float defValue) {
        return getPreference().getFloat(key, defValue);
    }


    public static boolean getBoolean(String key, boolean defValue) {
        return getPreference().getBoolean(key, defValue);
    }


    public static boolean contains(String key) {
        return getPreference().contains(key);
    }


    /**
     * apply() does not report disk failures; a value read back right after this call already
     * reflects the write.
     */
    public static void putString(String key, String value) {
        getPreference().edit().putString(key, value).apply();
    }


    public static void putInt(String key, int value) {
        getPreference().edit().putInt(key, value).apply();
    }


    public static void putLong(String key, long value) {
        getPreference().edit().putLong(key, value).apply();
    }


    public static void putFloat(String key, float value) {
        getPreference().edit().putFloat(key, value).apply();
    }


    public static void putBoolean(String key, boolean value) {
        getPreference().edit().putBoolean(key, value).apply();
    }


    /**
     * Removing a key that is not present leaves the stored preferences unchanged.
     */
    public static void remove(String key) {
        getPreference().edit().remove(key).apply();
    }
}
