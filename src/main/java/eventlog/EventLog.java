package eventlog;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

public class EventLog {

    private static final String TAG = "EventLog";

    public static void record(Context context, String componentName, String eventId) {
        LogUtils.d(TAG, componentName + ": " + eventId);
    }
}
