package com.solvino.qichebaojia.lib.app.configuration.widget;

/**
 * Passes on which list the user now scrolls.
 */
public interface OnScrollTargetChangedDispatch {
    void dispatchScrollTargetChanged(ConfigurationRecyclerView newScrollTarget);
}
