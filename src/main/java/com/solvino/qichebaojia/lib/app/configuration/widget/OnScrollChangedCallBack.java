package com.solvino.qichebaojia.lib.app.configuration.widget;

/**
 * Told that the list target scrolled; dx and dy are its offset from the start.
 */
public interface OnScrollChangedCallBack {
    void onScrolledCallBack(Object target, int recyclerX, int recyclerY, int dx, int dy);
}
