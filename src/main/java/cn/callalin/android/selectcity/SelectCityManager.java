package cn.callalin.android.selectcity;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 记录用户是否手动选过城市; 城市存下后通知监听器
 */
public class SelectCityManager {

    private static final String PREFS_NAME = "callalin_select_city";
    private static final String KEY_SELECTED = "city_selected";
    private static final SelectCityManager INSTANCE = new SelectCityManager();

    private final List<WeakReference<OnCityChangedListener>> listeners = new ArrayList<>();

    private SelectCityManager() {
    }

    public static SelectCityManager getInstance() {
        return INSTANCE;
    }

    /** 以弱引用保存 */
    public synchronized void addListener(OnCityChangedListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public synchronized void removeListener(OnCityChangedListener listener) {
        Iterator<WeakReference<OnCityChangedListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            OnCityChangedListener item = iterator.next().get();
            if (item == null || item == listener) {
                iterator.remove();
            }
        }
    }

    public boolean isCitySelected() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_SELECTED, false);
    }

    void onCitySelected() {
        CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SELECTED, true).apply();
    }

    /**
     * Tells the listeners that the city changed; the city store calls it once it holds the new city,
     * which the listeners read.
     */
    public void notifyCityChanged() {
        List<OnCityChangedListener> live = new ArrayList<>();
        synchronized (this) {
            Iterator<WeakReference<OnCityChangedListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                OnCityChangedListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    live.add(listener);
                }
            }
        }
        for (OnCityChangedListener listener : live) {
            listener.onCityChanged();
        }
    }
}
