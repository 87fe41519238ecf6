package statagent;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

/**
 * The statistics agent: with no statistics service reachable, events and page visits go to the log.
 */
public class StatAgent {

    private static int sessionTimeOutSeconds = 30;

    public static void onEvent(Context context, String componentName, String eventId) {
        LogUtils.d("StatAgent", "event " + componentName + " " + eventId);
    }

    public static void onEventDuration(Context context, String componentName, String eventId, long durationMillis) {
        LogUtils.d("StatAgent", "event " + componentName + " " + eventId + " " + durationMillis + "ms");
    }

    public static void onPageStart(Context context, String pageName) {
        LogUtils.d("StatAgent", "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        LogUtils.d("StatAgent", "page end " + pageName);
    }

    public static void setSessionTimeOut(int timeOutSeconds) {
        sessionTimeOutSeconds = timeOutSeconds;
    }
}
