package cn.callalin.android.saturn.learn.zone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 用户的圈子：是否已加入，加入后通知圈子页面刷新
 */
public class Zone {

    public static final String ACTION_REFRESH_MY_ZONE = "cn.callalin.android.saturn.ACTION_REFRESH_MY_ZONE";

    private static final String PREFS = "saturn_zone";
    private static final String KEY_JOINED = "joined";

    public static final Helper helper = new Helper();

    public static boolean isZoneJoined() {
        return helper.flag || prefs().getBoolean(KEY_JOINED, false);
    }

    public static void refreshMyZone() {
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_REFRESH_MY_ZONE));
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * flag 为本次是否加入了圈子；refresh 记下它
     */
    public static class Helper {

        public boolean flag;

        public void refresh() {
            if (flag) {
                prefs().edit().putBoolean(KEY_JOINED, true).apply();
            }
        }
    }
}
