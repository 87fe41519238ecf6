package com.solvino.qichebaojia.lib.model.manager;

import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * Red points on entrances: each shows until the user opens what it marks.
 */
public class RedPointManager {
    private static final String PREFIX = "mcbd__red_point_hidden_";
    private static final RedPointManager INSTANCE = new RedPointManager();

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    public boolean needShowRedPoint(String key) {
        return !PreferenceUtils.getBoolean(PREFIX + key, false);
    }

    public void hide(String key) {
        PreferenceUtils.putBoolean(PREFIX + key, true);
    }
}
