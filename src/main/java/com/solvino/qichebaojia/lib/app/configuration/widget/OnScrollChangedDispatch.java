package com.solvino.qichebaojia.lib.app.configuration.widget;

/**
 * Passes on that the list target scrolled; dx and dy are its offset from the start.
 */
public interface OnScrollChangedDispatch {
    void onScrolledDispatch(Object target, int recyclerX, int recyclerY, int dx, int dy);
}
