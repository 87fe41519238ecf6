/*
 * Process-wide registry, created lazily through a holder class, of extra bridges, bridges meant
 * for initialisation, and JS callbacks keyed by path, which package code reads through getters.
 * Change listeners are held weakly, and collected ones are pruned the next time notifyListeners
 * runs. The listener list is guarded by its own lock, while the two bridge lists are plain
 * ArrayLists with no locking.
 */
package cn.callalin.android.core.webview.core;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThirdJsBridgeManager {
    private static final String TAG = "ThirdJsBridgeManager";

    /**
     * A later registration for the same path replaces the earlier one; an empty path is only
     * logged.
     */
    private Map<String, JsBridge.JsCallback> pathHandlers = new ConcurrentHashMap<>();
    private List<JsBridge> initBridges = new ArrayList<>(2);
    private List<JsBridge> extraBridges = new ArrayList<>(10);

    public static ThirdJsBridgeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void registerPathHandler(String path, JsBridge.JsCallback callback) {
        if (StringUtils.isEmpty(path)) {
            LogUtils.d(TAG, "path must not be null or empty.");
        } else {
            pathHandlers.put(path, callback);
        }
    }

    public void addInitBridge(JsBridge bridge) {
        if (bridge != null) {
            initBridges.add(bridge);
        }
    }

    public void addExtraBridge(JsBridge bridge) {
        if (bridge != null) {
            extraBridges.add(bridge);
        }
    }

    private static final class InstanceHolder {
        private static ThirdJsBridgeManager instance = new ThirdJsBridgeManager();
    }

    public interface ChangeListener {
        /**
         * 发生改变时回调。
         */
        void onChanged();
    }

    private final List<WeakReference<ChangeListener>> listenerList
            = new ArrayList<>();

    /**
     * Iterates under the list lock, removes cleared references through the iterator, and calls
     * each live listener while still holding the lock.
     */
    void notifyListeners() {
        synchronized (listenerList) {
            Iterator<WeakReference<ChangeListener>> it = listenerList.iterator();
            while (it.hasNext()) {
                WeakReference<ChangeListener> ref = it.next();
                ChangeListener listener = ref.get();
                if (listener != null) {
                    listener.onChanged();
                } else {
                    it.remove();
                }
            }
        }
    }

    public void addListener(ChangeListener listener) {
        if (listener != null) {
            synchronized (listenerList) {
                listenerList.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<JsBridge> getExtraBridges() {
        return extraBridges;
    }

    List<JsBridge> getInitBridges() {
        return initBridges;
    }

    Map<String, JsBridge.JsCallback> getPathHandlers() {
        return pathHandlers;
    }
}
