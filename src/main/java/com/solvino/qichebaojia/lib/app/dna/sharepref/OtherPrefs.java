package com.solvino.qichebaojia.lib.app.dna.sharepref;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * Other counts kept in the preferences: how often the buy-car entrance was opened.
 */
public class OtherPrefs {
    private static final String KEY_ENTRANCE_TIMES = "mcbd__entrance_times";

    private int entranceTimes;

    public static OtherPrefs from() {
        OtherPrefs prefs = new OtherPrefs();
        prefs.entranceTimes = PreferenceUtils.getInt(KEY_ENTRANCE_TIMES, 0);
        return prefs;
    }

    public void save() {
        PreferenceUtils.putInt(KEY_ENTRANCE_TIMES, entranceTimes);
    }

    public int getEntranceTimes() {
        return entranceTimes;
    }

    public OtherPrefs setEntranceTimes(int entranceTimes) {
        this.entranceTimes = entranceTimes;
        return this;
    }
}
