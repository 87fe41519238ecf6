package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;

public class DimensionUtils {

    public static int dip2px(float dp) {
        return (int) (dp * CallalinConfig.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(float px) {
        return px / CallalinConfig.getContext().getResources().getDisplayMetrics().scaledDensity;
    }
}
