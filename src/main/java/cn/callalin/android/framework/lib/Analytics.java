/*
 * Reports analytics events to OortBridgeUtils under the fixed group "rubik". When DayRunnerManager
 * hands back a runner for the event, it also sends a second event with the same name plus "-UV".
 */
package cn.callalin.android.framework.lib;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import dayrunner.DayRunnerManager;

/**
 * 数据统计
 */
public class Analytics {

    private static String GROUP="rubik";

    public static void onEvent(final String eventName) {
        OortBridgeUtils.onEvent(GROUP, eventName, null, 0L);
        // The runner key comes only from eventName.hashCode(), so the event "点击游戏" maps to
        // "rubik_uv_day_runner_" followed by that string's hash.
        DayRunnerManager.DayRunner dayRunner = DayRunnerManager.DayRunnerTask.obtain(CallalinConfig.getContext(), "rubik_uv_day_runner_" + eventName.hashCode());
        // When obtain returns null, only the plain event is sent and the "-UV" event is skipped.
        if (dayRunner != null) {
            dayRunner.onFinish(new Runnable() {
                @Override
                public void run() {
                    OortBridgeUtils.onEvent(GROUP, eventName + "-UV", null, 0L);
                }
            });
        }
    }

}
