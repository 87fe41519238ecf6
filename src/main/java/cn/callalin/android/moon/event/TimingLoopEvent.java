package cn.callalin.android.moon.event;

import cn.callalin.android.core.utils.PreferenceUtils2;

/**
 * Counts its key's occurrences and triggers on every loop-th one.
 */
public class TimingLoopEvent extends CompareEvent {
    private final int times;
    private final int loop;

    public TimingLoopEvent(String key, int loop) {
        super(key);
        this.loop = loop;
        times = PreferenceUtils2.getInt("moon__event", "loop_" + key, 0) + 1;
        PreferenceUtils2.putInt("moon__event", "loop_" + key, times);
    }

    @Override
    protected boolean compare(int triggerValue) {
        return loop > 0 && times % loop == 0;
    }
}
