package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Screen size, system bars and app-package facts.
 */
public class ScreenUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(WindowManager windowManager) {
        return windowManager == null ? getDisplayMetrics().widthPixels : realSize(windowManager).x;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        return windowManager == null ? getDisplayMetrics().heightPixels : realSize(windowManager).y;
    }

    private static Point realSize(WindowManager windowManager) {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavigationBarHeight(WindowManager windowManager) {
        Point real = new Point();
        windowManager.getDefaultDisplay().getRealSize(real);
        return Math.max(0, real.y - realSize(windowManager).y);
    }

    /**
     * The height of the on-screen navigation keys, 0 when the device has none.
     */
    public static int getVirtualKeyBoardHeight() {
        WindowManager windowManager = (WindowManager) CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? 0 : getNavigationBarHeight(windowManager);
    }

    private static int systemDimen(String name) {
        Resources resources = CallalinConfig.getContext().getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isLightStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Dark status-bar icons when dark is true; only from Android 6.
     */
    public static boolean setStatusBarDarkMode(boolean dark, Activity activity) {
        if (activity == null || !isLightStatusBarSupported()) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static boolean setStatusBarLightMode(boolean dark, Activity activity) {
        return setStatusBarDarkMode(dark, activity);
    }

    public static boolean setStatusBarMode(boolean dark, Activity activity) {
        return setStatusBarDarkMode(dark, activity);
    }

    public static boolean isTablet() {
        return (CallalinConfig.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean useDefaultFontPadding() {
        return true;
    }

    public static String getAppName() {
        Context context = CallalinConfig.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode() {
        return CallalinConfig.getAppVersionCode();
    }

    public static String getVersionName() {
        Context context = CallalinConfig.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Bundle getMetaData() {
        Context context = CallalinConfig.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
