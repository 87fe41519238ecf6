package cn.callalin.android.moon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.download.ApkUtils;
import cn.callalin.android.download.client.DownloadValueCallback;
import cn.callalin.android.moon.Constants;
import cn.callalin.android.moon.entity.App;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Makes the folder for downloaded apps and remembers it; false when it can't be made.
     */
    public static boolean checkMoonCacheDirValid(Context context) {
        File dir = StorageUtils.getMoonCacheDir(context);
        Constants.MOON_CACHE_DIR = dir.getAbsolutePath();
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getApkStoragePath(long appId) {
        return Constants.MOON_CACHE_DIR + File.separator + appId + ".apk";
    }

    public static <T> void callback(DownloadValueCallback<T> callback, T value) {
        if (callback != null) {
            callback.onReceivedValue(value);
        }
    }

    public static List<String> getInstalledApps(Context context, boolean includeSystemApps) {
        List<String> list = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (includeSystemApps || !system) {
                list.add(info.packageName);
            }
        }
        return list;
    }

    public static boolean checkAppInstalled(Context context, App app) {
        return app != null && checkAppInstalled(context, app.getPackageName());
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkFileIsExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Whether the app's file is on disk and whole: its MD5 matching the checksum where the app has
     * one, else the download having been reported done.
     */
    public static boolean checkAppDownloaded(App app) {
        if (!checkFileIsExist(app.getAppPath())) {
            return false;
        }
        return TextUtils.isEmpty(app.getChecksum()) ? app.isDownloaded() : checkFileValid(app.getAppPath(), app.getChecksum(), false);
    }

    /**
     * Whether the file exists and, given a checksum, has that MD5; an invalid file is deleted when asked.
     */
    public static boolean checkFileValid(String path, String checksum, boolean deleteIfInvalid) {
        boolean valid = checkFileIsExist(path) && (TextUtils.isEmpty(checksum) || checksum.equalsIgnoreCase(md5(new File(path))));
        if (!valid && deleteIfInvalid && !TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
        return valid;
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            return null;
        }
    }

    /**
     * Active, not installed, downloaded; with checkFile its file on disk, with checkContent some strategy.
     */
    public static boolean checkAppIsReadyForInstall(App app, boolean checkFile, boolean checkContent) {
        return app != null && app.isActive() && !app.isInstalled() && app.isDownloaded()
                && (!checkFile || checkFileIsExist(app.getAppPath()))
                && (!checkContent || CollectionUtils.isNotEmpty(app.getResources()));
    }

    public static String getPackageNameFromAPK(Context context, String path) {
        return ApkUtils.getPackageNameFromAPK(context, path);
    }

    public static String toJson(Object object, SerializerFeature... features) {
        return JSON.toJSONString(object, features);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
            return null;
        }
    }
}
