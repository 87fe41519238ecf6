package statagent;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

public class StatAgent {

    private static final String TAG = "StatAgent";
    private static int sessionTimeOutSeconds = 30;

    public static void onEvent(Context context, String componentName, String eventId) {
        LogUtils.d(TAG, "event " + componentName + ": " + eventId);
    }

    public static void onEventDuration(Context context, String componentName, String eventId, long durationMillis) {
        LogUtils.d(TAG, "event " + componentName + ": " + eventId + " " + durationMillis + "ms");
    }

    public static void onPageStart(Context context, String pageName) {
        LogUtils.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        LogUtils.d(TAG, "page end " + pageName);
    }

    public static void setSessionTimeOut(int timeOutSeconds) {
        sessionTimeOutSeconds = timeOutSeconds;
    }
}
