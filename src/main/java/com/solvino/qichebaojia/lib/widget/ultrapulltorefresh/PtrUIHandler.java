package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

/**
 * Follows a pull: its distance and the refresh's start and end.
 */
public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, int offset, int offsetToRefresh);
}
