package cn.callalin.drunkremind.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {

    /**
     * The number with at most the given decimals, trailing zeros dropped: 3.50 gives "3.5".
     */
    public static String formatDecimal(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * The number with exactly the given decimals: 3.5 and 2 give "3.50".
     */
    public static String formatNumber(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
