package cn.callalin.android.core.utils;

/**
 * Number parsing that gives a default instead of throwing.
 */
public class ParseUtils {

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text) {
        return parseLong(text, 0L);
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        return parseLong(text, defaultValue);
    }

    public static long toLong(String text) {
        return parseLong(text, 0L);
    }

    public static float parseFloat(String text) {
        return parseFloat(text, 0f);
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text) {
        return parseDouble(text, 0d);
    }

    public static double parseDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
