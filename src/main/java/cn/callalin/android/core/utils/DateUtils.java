package cn.callalin.android.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, parsing and calendar helpers.
 */
public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String format(long time) {
        return format(time, DEFAULT_PATTERN);
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * "HHmm", e.g. "0830".
     */
    public static String formatHourAndMin(long time) {
        return format(time, "HHmm");
    }

    /**
     * "刚刚", "x分钟前", "x小时前", "昨天 HH:mm", then "MM-dd HH:mm" this year and
     * "yyyy-MM-dd" before.
     */
    public static String formatTime(long time) {
        return formatRelativeTime(time, System.currentTimeMillis());
    }

    public static String formatRelativeTime(long time, long now) {
        long delta = now - time;
        if (delta < MINUTE) {
            return "刚刚";
        }
        if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        }
        if (delta < DAY && isSameDay(new Date(time), new Date(now))) {
            return delta / HOUR + "小时前";
        }
        if (isSameDay(new Date(time), new Date(now - DAY))) {
            return "昨天 " + format(time, "HH:mm");
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return then.get(Calendar.YEAR) == getYear() ? format(time, "MM-dd HH:mm") : format(time, "yyyy-MM-dd");
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The last millisecond of that date's day.
     */
    public static Date getDateTailOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentYear() {
        return getYear();
    }

    public static int currentYear() {
        return getYear();
    }

    /**
     * This month, 1 for January.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Days in the month, January being 0.
     */
    public static int getDaysOfMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
