/*
 * Reports whether Baidu Map or Gaode Map is installed by looking up each app's package name
 * through PackageManager.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.core.utils.LogUtils;

public class MapUtils {
    /**
     * True if either map app is present; Gaode is checked only when Baidu is missing.
     */
    public static boolean isMapInstalled(Context context) {
        return isBaiduMapInstalled(context) || isGaodeMapInstalled(context);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    public static boolean isGaodeMapInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }


    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            // Flags 0 requests no extra package data. An absent package throws
            // NameNotFoundException, which is logged and leaves installed false.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.i("MapUtil", e.getMessage());
        }
        return installed;
    }
}
