package cn.callalin.android.core.utils;

import java.text.DecimalFormat;

public class MiscUtils {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The number in a DecimalFormat pattern, such as "0.00".
     */
    public static String format(double number, String pattern) {
        return new DecimalFormat(pattern).format(number);
    }

    public static String formatNumber(double number, String pattern) {
        return format(number, pattern);
    }
}
