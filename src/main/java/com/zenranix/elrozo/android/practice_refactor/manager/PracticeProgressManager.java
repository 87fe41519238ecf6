/*
 * Singleton that broadcasts the current practice question index to registered PositionListeners.
 * notifyProgress calls each listener while holding the instance lock.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import cn.callalin.android.core.utils.CollectionUtils;

import app.listener2.ListenerSet;
import practice.callback.PositionListener;

/**
 * 练习题数下标变化Manager
 */
public class PracticeProgressManager extends ListenerSet<PositionListener> {
    private static PracticeProgressManager INSTANCE = new PracticeProgressManager();

    public static PracticeProgressManager getInstance() {
        return INSTANCE;
    }

    private PracticeProgressManager() {
    }

    public void notifyProgress(int progress) {
        synchronized (this) {
            if (!CollectionUtils.isEmpty(listeners)) {
                for (PositionListener listener : listeners) {
                    listener.onPositionChanged(progress);
                }
            }
        }
    }

    /**
     * Resetting is just a broadcast of index 0, so listeners cannot tell it apart from moving to
     * the first question.
     */
    public void reset() {
        notifyProgress(0);
    }
}
