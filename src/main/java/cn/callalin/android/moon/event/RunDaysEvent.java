package cn.callalin.android.moon.event;

import cn.callalin.android.core.utils.PreferenceUtils2;

/**
 * Triggers once the app has run on as many days as the strategy's value.
 */
public class RunDaysEvent extends CompareEvent {

    public RunDaysEvent(String key) {
        super(key);
    }

    @Override
    protected boolean compare(int triggerValue) {
        return PreferenceUtils2.getInt("moon_config", "launch_times", 0) >= triggerValue;
    }
}
