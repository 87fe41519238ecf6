package cn.callalin.drunkremind.android.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * A registration date ("2018-03" or "2018-03-15") as "2018年3月".
     */
    public static String formatBoardTime(String boardTime) {
        if (TextUtils.isEmpty(boardTime) || boardTime.length() < 7) {
            return boardTime == null ? "" : boardTime;
        }
        try {
            int year = Integer.parseInt(boardTime.substring(0, 4));
            int month = Integer.parseInt(boardTime.substring(5, 7));
            return year + "年" + month + "月";
        } catch (NumberFormatException e) {
            return boardTime;
        }
    }

    /**
     * A date ("2018-03-15 ...") cut to its day.
     */
    public static String formatDate(String date) {
        return date == null ? "" : date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * A month (0 for January, as Calendar counts) and day as "3月15日".
     */
    public static String formatMonthDay(int month, int day) {
        return (month + 1) + "月" + day + "日";
    }

    /**
     * A Calendar weekday (1 for Sunday) as "周日".
     */
    public static String getWeekdayName(int dayOfWeek) {
        return WEEKDAYS[(dayOfWeek - 1 + 7) % 7];
    }
}
