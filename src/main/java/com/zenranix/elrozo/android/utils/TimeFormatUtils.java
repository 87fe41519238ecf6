package com.zenranix.elrozo.android.utils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeFormatUtils {
    private static final Pattern USED_TIME = Pattern.compile("(?:(\\d+)分)?\\s*(?:(\\d+)秒)?");

    private TimeFormatUtils() {
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String formatTime(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as "m分s秒", read back by parseUsedTime.
     */
    public static String formatDuration(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%d分%d秒", seconds / 60, seconds % 60);
    }

    public static int parseUsedTime(String usedTime) {
        if (usedTime == null) {
            return 0;
        }
        Matcher matcher = USED_TIME.matcher(usedTime.trim());
        if (!matcher.matches()) {
            return 0;
        }
        int minutes = matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1));
        int seconds = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        return minutes * 60 + seconds;
    }

    public static String joinIntegers(List<Integer> values) {
        return join(values, ",");
    }

    /**
     * One "@"-separated segment for each entry.
     */
    public static String joinStrings(List<String> values) {
        return join(values, "@");
    }

    private static String join(List<?> values, String separator) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            boolean first = true;
            for (Object value : values) {
                if (!first) {
                    builder.append(separator);
                }
                first = false;
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /**
     * The signed-in user's id, or "" when nobody is signed in.
     */
    public static String getUserId() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null || user.getCallalinId() == null ? "" : user.getCallalinId();
    }

    /**
     * Up to count entries of list in random order, as a new list.
     */
    public static <T> List<T> randomPick(List<T> list, int count) {
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        Collections.shuffle(copy);
        return copy.subList(0, Math.min(Math.max(count, 0), copy.size()));
    }
}
