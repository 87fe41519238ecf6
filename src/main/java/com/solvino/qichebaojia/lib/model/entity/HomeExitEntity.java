package com.solvino.qichebaojia.lib.model.entity;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.io.Serializable;

/**
 * The exit dialog's record in the preferences: how often in a row the user left the home page,
 * and when it was last checked.
 */
public class HomeExitEntity implements Serializable {
    private static final String KEY_CONTINUE_EXIT_TIMES = "mcbd__home_continue_exit_times";
    private static final String KEY_LAST_EXIT_TIME = "mcbd__home_last_exit_time";

    private int continueExitTimes;
    private long lastExitTime;

    public static HomeExitEntity get() {
        HomeExitEntity entity = new HomeExitEntity();
        entity.continueExitTimes = PreferenceUtils.getInt(KEY_CONTINUE_EXIT_TIMES, 0);
        entity.lastExitTime = PreferenceUtils.getLong(KEY_LAST_EXIT_TIME, 0L);
        return entity;
    }

    public void save() {
        PreferenceUtils.putInt(KEY_CONTINUE_EXIT_TIMES, continueExitTimes);
        PreferenceUtils.putLong(KEY_LAST_EXIT_TIME, lastExitTime);
    }

    public int getContinueExitTimes() {
        return continueExitTimes;
    }

    public HomeExitEntity setContinueExitTimes(int continueExitTimes) {
        this.continueExitTimes = continueExitTimes;
        return this;
    }

    public long getLastExitTime() {
        return lastExitTime;
    }

    public HomeExitEntity setLastExitTime(long lastExitTime) {
        this.lastExitTime = lastExitTime;
        return this;
    }
}
