package cn.callalin.android.core.utils;

import android.util.DisplayMetrics;

import cn.callalin.android.core.config.CallalinConfig;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return DimensionUtils.dip2px(dp);
    }
}
