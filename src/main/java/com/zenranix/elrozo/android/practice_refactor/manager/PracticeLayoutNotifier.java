/*
 * Process-wide listener set that forwards layout changes to each registered
 * PracticeLayout.ScrollListener. notifyLayoutReset calls onPanelExpanded and notifyLayoutUpdate
 * calls onPanelCollapsed, each looping over the inherited listeners while holding this object's
 * lock.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import app.listener2.ListenerSet;
import cn.callalin.android.core.utils.CollectionUtils;
import com.zenranix.elrozo.android.practice_refactor.view.PracticeLayout;

public class PracticeLayoutNotifier extends ListenerSet<PracticeLayout.ScrollListener> {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static PracticeLayoutNotifier instance = new PracticeLayoutNotifier();

    public static PracticeLayoutNotifier getInstance() {
        return instance;
    }

    private PracticeLayoutNotifier() {
    }

    public void notifyLayoutReset() {
        synchronized (this) {
            // Nothing happens when no listener is registered.
            if (!CollectionUtils.isEmpty(listeners)) {
                for (PracticeLayout.ScrollListener scrollListener : listeners) {
                    scrollListener.onPanelExpanded();
                }
            }
        }
    }

    public void notifyLayoutUpdate() {
        synchronized (this) {
            if (!CollectionUtils.isEmpty(listeners)) {
                for (PracticeLayout.ScrollListener scrollListener : listeners) {
                    scrollListener.onPanelCollapsed();
                }
            }
        }
    }

}
