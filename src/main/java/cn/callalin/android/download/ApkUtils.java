package cn.callalin.android.download;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取本应用和已下载安装包的信息
 */
public class ApkUtils {

    private ApkUtils() {
    }

    /** 本应用的名字 */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** 安装包的包名, 读不出时为 null */
    public static String getPackageNameFromAPK(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath);
        return info == null ? null : info.packageName;
    }

    /** 安装包的版本号, 读不出时为 -1 */
    public static int getVersionCodeFromApk(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath);
        return info == null ? -1 : info.versionCode;
    }

    /** 安装包的版本名, 读不出时为 null */
    public static String getVersionNameFromApk(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo archiveInfo(Context context, String apkPath) {
        if (apkPath == null) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }
}
