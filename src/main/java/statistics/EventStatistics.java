package statistics;

import android.content.Context;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

public class EventStatistics {

    private static final String DEFAULT_GROUP = "saturn";

    public static void onEvent(String eventName) {
        OortBridgeUtils.onEvent(DEFAULT_GROUP, eventName, null, 0);
    }

    public static void onEvent(Context context, String group, String eventName) {
        OortBridgeUtils.onEvent(group, eventName, null, 0);
    }
}
