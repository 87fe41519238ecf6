package com.solvino.qichebaojia.lib.utils;

import android.os.SystemClock;

/**
 * Tells a click that follows the previous one too closely, so that a double tap acts once.
 */
public class OnClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long lastClickTime;

    public static boolean isOnClickTooFast() {
        return isOnClickTooFast(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isOnClickTooFast(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
