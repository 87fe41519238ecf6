package eventlog;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

public class EventLog {

    public static void record(Context context, String componentName, String eventId) {
        LogUtils.d("EventLog", componentName + " " + eventId);
    }
}
