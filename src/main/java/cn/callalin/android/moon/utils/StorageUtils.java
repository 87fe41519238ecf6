package cn.callalin.android.moon.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The module's folder on external storage, where other apps can read it; null without one.
     */
    public static File getMoonCacheDirOnlyExternal(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, "moon");
    }

    /**
     * The module's folder for downloaded apps: external where there is one, else internal.
     */
    public static File getMoonCacheDir(Context context) {
        File dir = getMoonCacheDirOnlyExternal(context);
        return dir != null ? dir : new File(context.getFilesDir(), "moon");
    }
}
