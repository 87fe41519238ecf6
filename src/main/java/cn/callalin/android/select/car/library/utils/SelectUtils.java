package cn.callalin.android.select.car.library.utils;

import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.Collection;

public class SelectUtils {

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * A price in yuan as 万 with two decimals, without the unit.
     */
    public static String formatPriceWithOutW(long price) {
        return McbdUtils.formatPriceWithOutW(price);
    }

    public static String formatPriceWithW(long price) {
        return McbdUtils.formatPriceWithW(price);
    }

    public static String formatPriceWithW(long min, long max) {
        return McbdUtils.formatPriceWithW(min, max);
    }
}
