package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.Arrays;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * True when the text holds at least one character that is not white space.
     */
    public static boolean hasText(CharSequence text) {
        return isNotBlank(text);
    }

    public static String getString(int resId) {
        return CallalinConfig.getContext().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return CallalinConfig.getContext().getString(resId, args);
    }

    public static String join(Iterable<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(Object[] items, String separator) {
        return join(items == null ? null : Arrays.asList(items), separator);
    }
}
