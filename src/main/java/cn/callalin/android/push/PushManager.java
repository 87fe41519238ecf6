package cn.callalin.android.push;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 推送设置: 是否接收、声音、振动、指示灯, 以及每天允许推送的时段; 保存在本地供推送通道读取
 */
public class PushManager {

    private static final String PREFS_NAME = "callalin_push";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void configure(boolean enable, boolean sound, boolean vibrate, boolean lights,
                          int startHour, int startMinute, int endHour, int endMinute) {
        CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("enable", enable)
                .putBoolean("sound", sound)
                .putBoolean("vibrate", vibrate)
                .putBoolean("lights", lights)
                .putInt("startMinuteOfDay", startHour * 60 + startMinute)
                .putInt("endMinuteOfDay", endHour * 60 + endMinute)
                .apply();
    }
}
