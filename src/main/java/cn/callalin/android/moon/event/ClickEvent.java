package cn.callalin.android.moon.event;

import cn.callalin.android.core.utils.PreferenceUtils2;

/**
 * One click more on the key; triggers once the clicks reach the strategy's value.
 */
public class ClickEvent extends CompareEvent {
    private final int clicks;

    public ClickEvent(String key) {
        super(key);
        clicks = PreferenceUtils2.getInt("moon__event", "click_" + key, 0) + 1;
        PreferenceUtils2.putInt("moon__event", "click_" + key, clicks);
    }

    @Override
    protected boolean compare(int triggerValue) {
        return clicks >= triggerValue;
    }
}
