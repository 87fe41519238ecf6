/*
 * Keeps one shared set of listeners and, while holding its own lock, calls onRefresh only on those
 * whose isZoneLoading returns true.
 */
package app.promo;

import app.listener2.ListenerSet;
import cn.callalin.android.core.utils.CollectionUtils;
import mirinex.MiriNexListener;

public class ListenerDispatcher extends ListenerSet<MiriNexListener> {
    private static ListenerDispatcher instance = new ListenerDispatcher();

    private ListenerDispatcher() {
    }

    public static ListenerDispatcher getInstance() {
        return instance;
    }

    public void notifyListeners() {
        synchronized (this) {
            // A null or empty listener set makes this a no-op.
            if (!CollectionUtils.isEmpty(listeners)) {
                for (MiriNexListener listener : listeners) {
                    if (listener.isZoneLoading()) {
                        listener.onRefresh();
                    }
                }
            }
        }
    }
}
