package com.solvino.qichebaojia.lib.app.configuration.widget;

/**
 * Told which list the user now scrolls; the others follow it.
 */
public interface OnScrollTargetChangedCallback {
    void onScrollTargetChanged(ConfigurationRecyclerView newScrollTarget);
}
