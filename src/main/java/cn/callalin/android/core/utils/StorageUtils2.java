package cn.callalin.android.core.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.File;

/**
 * The app's storage folders: its external files folder when mounted, else its internal data.
 */
public class StorageUtils2 {

    /**
     * The app's external files folder, or null when external storage is not mounted.
     */
    public static String getExternalStorageDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = CallalinConfig.getContext().getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getAppDataDir() {
        Context context = CallalinConfig.getContext();
        return context.getApplicationInfo().dataDir;
    }

    public static String getStorageRoot() {
        String external = getExternalStorageDir();
        return external != null ? external : CallalinConfig.getContext().getFilesDir().getAbsolutePath();
    }

    public static String getStoragePath() {
        return getStorageRoot();
    }

    /**
     * Free bytes where {@link #getStorageRoot()} lives.
     */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(getStorageRoot());
        return stat.getAvailableBytes();
    }
}
