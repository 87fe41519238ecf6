package stat;

import android.os.SystemClock;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.HashMap;
import java.util.Map;

public class StatLogger {

    private static final String GROUP = "saturn";
    private static final Map<String, Long> pageStartTimes = new HashMap<>();

    public static void onEvent(String eventName, String... params) {
        OortBridgeUtils.onEvent(GROUP, eventName, toData(params), 0);
    }

    public static void logEvent(String eventName, String... params) {
        onEvent(eventName, params);
    }

    public static void log(String eventName, String... params) {
        onEvent(eventName, params);
    }

    public static void logDefaultEvent(String eventName) {
        onEvent(eventName);
    }

    public static void logUvEvent(String eventName) {
        onEvent(eventName);
    }

    public static void logPageView(String pageName) {
        onEvent(pageName);
    }

    public static void logPageExit(String pageName, String... params) {
        onEvent(pageName, params);
    }

    public static void onPageStart(String pageName) {
        pageStartTimes.put(pageName, SystemClock.elapsedRealtime());
    }

    public static void onPageEnd(String pageName) {
        Long start = pageStartTimes.remove(pageName);
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        OortBridgeUtils.onEvent(GROUP, pageName, null, duration);
    }

    private static Map<String, Object> toData(String[] params) {
        if (params == null || params.length == 0) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            if (params[i] != null) {
                data.put("str" + (i + 1), params[i]);
            }
        }
        return data;
    }
}
