package statistics;

import android.content.Context;

import cn.callalin.android.core.utils.ToastUtils2;

public class EventStatistics {

    private static final String DEFAULT_GROUP = "saturn";

    public static void onEvent(String eventName) {
        ToastUtils2.onEvent(DEFAULT_GROUP, eventName, null, 0);
    }

    public static void onEvent(Context context, String group, String eventName) {
        ToastUtils2.onEvent(group, eventName, null, 0);
    }
}
