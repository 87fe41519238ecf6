package com.solvino.qichebaojia.lib.widget.observerscrollview;

/**
 * Which way a drag moved the content: STOP where it didn't, UP where the content went up.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
