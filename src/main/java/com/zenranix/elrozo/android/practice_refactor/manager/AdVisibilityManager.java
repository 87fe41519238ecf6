/*
 * Singleton listener set that tells registered AdListeners when an ad is shown or dismissed. A
 * single boolean gates both notifications, so each one fires only when the state actually flips,
 * and a repeated call of the same notify method does nothing. Because the flag starts true,
 * notifyAdShow is the first call that can reach listeners.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import cn.callalin.android.core.utils.CollectionUtils;

import app.listener2.ListenerSet;
import practice.callback.AdListener;

/**
 * 广告展示隐藏管理类
 */
public class AdVisibilityManager extends ListenerSet<AdListener> {
    private static AdVisibilityManager INSTANCE = new AdVisibilityManager();

    public static AdVisibilityManager getInstance() {
        return INSTANCE;
    }

    private boolean adShown = true;

    private AdVisibilityManager() {
    }

    /**
     * Fires only when notifyAdShow has cleared the flag, and sets it back. Listeners are iterated
     * while holding the instance lock.
     */
    public void notifyDismiss() {
        if (!adShown) {
            adShown = true;
            synchronized (this) {
                if (!CollectionUtils.isEmpty(listeners)) {
                    for (AdListener listener : listeners) {
                        listener.onDismiss();
                    }
                }
            }
        }
    }

    public void notifyAdShow() {
        if (adShown) {
            adShown = false;
            synchronized (this) {
                if (!CollectionUtils.isEmpty(listeners)) {
                    for (AdListener listener : listeners) {
                        listener.onAdShow();
                    }
                }
            }
        }
    }

    /**
     * Returns the flag exactly as the two notify methods left it: true at start and after a
     * dismiss, false after an ad show.
     */
    public boolean isAdShown() {
        return adShown;
    }
}
