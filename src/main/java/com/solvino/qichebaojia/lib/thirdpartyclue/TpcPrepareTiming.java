package com.solvino.qichebaojia.lib.thirdpartyclue;

/**
 * When a page readies the third-party clue: on its first showing, or on coming back from a
 * landing page.
 */
public enum TpcPrepareTiming {
    ON_CREATE, ON_RESUME_LANDING
}
