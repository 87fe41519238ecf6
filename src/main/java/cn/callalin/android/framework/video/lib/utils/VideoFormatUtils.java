/*
 * Formats counts, file sizes and post times for display and routes to a user profile. Two
 * availability flags are computed once when the class loads and never change afterwards.
 */
package cn.callalin.android.framework.video.lib.utils;

import android.text.format.Formatter;

import cn.callalin.android.core.config.CallalinConfig;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import navigation.UrlRouter;

/**
 * 视频播放信息格式化工具类
 */
public class VideoFormatUtils {

    /**
     * Keeps at most two decimals with no trailing zeros, so 10000 prints as 1 before the suffix.
     */
    private static NumberFormat countNumberFormat = new DecimalFormat("#.##");
    private static boolean recorderAvailable;
    private static boolean pcAvailable;

    static {
        // Each flag is true only if Class.forName loads the named class; a missing class leaves it
        // false.
        try {
            Class.forName("cn.callalin.android.framework.video.recorder.api.VideoRecorderManager");
            recorderAvailable = true;
        } catch (ClassNotFoundException ignored) {
            recorderAvailable = false;
        }

        try {
            Class.forName("pc.a");
            pcAvailable = true;
        } catch (ClassNotFoundException ignored) {
            pcAvailable = false;
        }
    }

    private VideoFormatUtils() {
    }

    public static boolean isRecorderAvailable() {
        return recorderAvailable;
    }

    public static boolean isPcAvailable() {
        return pcAvailable;
    }

    public static String formatCount(int count) {
        if (count >= 10000) {
            // Counts of 10000 and above are scaled to units of ten thousand, e.g. 12345 gives
            // 1.2345, printed as 1.23 plus the suffix.
            return countNumberFormat.format(((double) count) / 10000).concat("万");
        } else {
            return String.valueOf(count);
        }
    }

    public static String formatFileSize(long size) {
        return Formatter.formatFileSize(CallalinConfig.getContext(), size);
    }

    public static String formatRelativeTime(long postTime) {
        Date now = new Date();
        // Strict > checks run from largest to smallest and divisions truncate: 90 minutes (5400000
        // ms) gives 1 hour, exactly one day gives 24 hours, and a future post time falls through
        // to the just-now text.
        long diff = now.getTime() - postTime;
        // 2678400000 ms is 31 days; beyond that an absolute date is shown in the default time
        // zone.
        if (diff > 2678400000L) {  // > 31 days
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(postTime));
        } else if (diff > 86400000L) {  // > 1 day
            return String.valueOf(diff / 86400000L).concat("天前");
        } else if (diff > 3600000L) {  // > 1 hour
            return String.valueOf(diff / 3600000L).concat("小时前");
        } else if (diff > 60000L) {  // > 1 minutes
            return String.valueOf(diff / 60000L).concat("分钟前");
        } else {
            return "刚刚";
        }
    }

    public static void openUserProfile(String userId) {
        UrlRouter.navigate("http://user.nav.callalin.cn/user/detail?tab=4&userId=" + userId);
    }

}
