package cn.callalin.android.moon;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Shared preferences of this or another package, by package name and file name.
 */
class SPHelper {

    private static SharedPreferences prefs(String packageName, String spName) throws Exception {
        Context context = CallalinConfig.getContext();
        if (!context.getPackageName().equals(packageName)) {
            context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        }
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    static void putString(String packageName, String spName, String key, String value) throws Exception {
        prefs(packageName, spName).edit().putString(key, value).apply();
    }

    static void putLong(String packageName, String spName, String key, long value) throws Exception {
        prefs(packageName, spName).edit().putLong(key, value).apply();
    }

    static String getString(String packageName, String spName, String key, String defValue) throws Exception {
        return prefs(packageName, spName).getString(key, defValue);
    }

    static long getLong(String packageName, String spName, String key, long defValue) throws Exception {
        return prefs(packageName, spName).getLong(key, defValue);
    }
}
