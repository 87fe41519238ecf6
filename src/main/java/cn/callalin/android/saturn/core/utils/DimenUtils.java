package cn.callalin.android.saturn.core.utils;

import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

import stat.StatLogger;

/**
 * 社区的尺寸换算、事件统计与功能开关
 */
public class DimenUtils {

    private DimenUtils() {
    }

    public static int dipToPx(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getPixelSize(int dimenRes) {
        return CallalinConfig.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static void onEvent(String eventName) {
        StatLogger.onEvent(eventName);
    }

    public static boolean isFeatureDisabled(String feature) {
        return false;
    }

    public static boolean shouldIntercept(String pageName) {
        return isFeatureDisabled(pageName);
    }
}
