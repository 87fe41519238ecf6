/*
 * Sends comment-related events to the stats bridge, either directly or at most once per calendar
 * day per logged-in user. The last send time is kept per user and event in its own
 * SharedPreferences file.
 */
package comment.stats;

import logging.Logger;

import android.content.SharedPreferences;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;

import java.util.Calendar;

/**
 * 评论相关统计
 */
public class CommentStats {
    /**
     * Each -UV name is its base event name with uvSuffix appended, and callers choose which of the
     * two to send.
     */
    public static final String detailEnterEvent = "用户点击详情进入详情页";
    public static final String detailEnterUvEvent = "用户点击详情进入详情页-UV";
    public static final String replyAreaClickEvent = "用户点击回复区域";
    public static final String replyAreaClickUvEvent = "用户点击回复区域-UV";
    public static final String commentAreaClickEvent = "用户点评区域";
    public static final String commentAreaClickUvEvent = "用户点评区域-UV";

    private static final String uvSuffix = "-UV";
    private static final String spName = "__comment_event__";

    private static SharedPreferences prefs;

    /**
     * 一天只统计一次
     */
    public static void recordOncePerDay(String event) {
        // Nothing is sent or stored when no user is logged in, and the key joins the user id and
        // the event so each user is counted separately.
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            String key = authUser.getCallalinId() + event;
            // A missing key reads as 0, which falls in 1970 and is never today's date, so the
            // first call for a key always sends.
            long pre = getSp().getLong(key, 0);
            Calendar preCal = Calendar.getInstance();
            preCal.clear();
            preCal.setTimeInMillis(pre);
            int preYear = preCal.get(Calendar.YEAR);
            int preDayOfYear = preCal.get(Calendar.DAY_OF_YEAR);

            Calendar today = Calendar.getInstance();
            int todayYear = today.get(Calendar.YEAR);
            int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
            // Compares calendar days, not 24-hour spans: a send at 23:50 and another call at 00:05
            // the next day both send.
            if (preYear != todayYear || preDayOfYear != todayDayOfYear) {
                sendCommentEvent(event);
                getSp().edit().putLong(key, System.currentTimeMillis()).apply();
            }
        }
    }

    public static void sendCommentEvent(String event) {
        Logger.e("comment_event:" + event);

        OortBridgeUtils.onEvent("comment", event, null, 0);
    }

    private static SharedPreferences getSp() {
        if (prefs == null) {
            prefs = PreferenceUtils2.getSharedPreferences(spName);
        }
        return prefs;
    }

}
