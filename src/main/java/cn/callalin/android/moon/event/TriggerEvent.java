package cn.callalin.android.moon.event;

import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;

/**
 * Something that happened in the app, under a key; a strategy with that trigger may answer it.
 */
public abstract class TriggerEvent {
    protected final String key;

    public TriggerEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public abstract boolean isTrigger(App app, AppStrategy strategy, String trigger, String triggerValue);
}
