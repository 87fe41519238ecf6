package cn.callalin.android.moon.event;

import android.text.TextUtils;

import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;

/**
 * Triggers a strategy of the same key whose value the event's own count compares to.
 */
public abstract class CompareEvent extends TriggerEvent {

    public CompareEvent(String key) {
        super(key);
    }

    @Override
    public boolean isTrigger(App app, AppStrategy strategy, String trigger, String triggerValue) {
        if (!TextUtils.equals(key, trigger)) {
            return false;
        }
        int value = 0;
        try {
            value = Integer.parseInt(triggerValue);
        } catch (Exception e) {
            // no value: compare with 0
        }
        return compare(value);
    }

    protected abstract boolean compare(int triggerValue);
}
