package cn.callalin.android.qichetoutiao.lib.util;

import cn.callalin.android.core.utils.DimensionUtils;

public class UiUtils {

    public static int getPxByDipReal(int dip) {
        return DimensionUtils.dip2px(dip);
    }

    /**
     * A count as text, in units of 10,000 (万, one decimal) from 10,000 up, followed by the suffix.
     */
    public static String formatCount(int count, String suffix) {
        if (count >= 10000) {
            return String.format("%.1f万", count / 10000f) + suffix;
        }
        return count + suffix;
    }
}
