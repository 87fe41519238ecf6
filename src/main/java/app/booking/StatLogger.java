/*
 * Reports analytics events through OortBridgeUtils. The overloads fill in the default app id, a
 * zero value or null data, and all of them end in logEventFull. When the config says debug but the
 * app is not flagged debuggable, each event is also toasted; in a debuggable app it is written to
 * the error log instead. The Common variants nest the caller's map under the key common before
 * sending.
 */
package app.booking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class StatLogger {
	public static final String APP_ID = "evtetec201605";

	private static final String DEFAULT_KEY = "common";

	public static void logDefaultEvent(String registered) {
		logEvent(APP_ID, registered);
	}

	public static void logEvent(String appId, String eventName) {
		// appId fills logEventFull's eventName parameter and eventName fills eventLabel, with null
		// data and value 0.
		logEventFull(appId, eventName, null, 0);
	}

	public static void logEventWithValue(String appId, String eventName, long value) {
		logEventFull(appId, eventName, null, value);
	}

	public static void logEventWithData(String appId, String eventName, Map<String, Object> data) {
		logEventFull(appId, eventName, data, 0);
	}

    /**
     * 上报统计事件，调试时同时弹出提示或输出日志
     */
    public static void logEventFull(String eventName, String eventLabel, Map<String, Object> data, long value) {

        OortBridgeUtils.onEvent(eventName, eventLabel, data, value);

        // The two checks never both fire: the toast needs a non-debuggable app, and the log needs
        // a debuggable one.
        if (CallalinConfig.isDebug() && !isDebuggable(CallalinConfig.getContext())) {
            UiThreadUtils.toast(eventName + ":" + eventLabel);
        }

        if (isDebuggable(CallalinConfig.getContext())) {
            if (data != null) {
                // Label and map text are joined without a separator, so label click with data
                // {a=1} logs as click{a=1}.
                Log.e(eventName, eventLabel + data.toString());
            } else {
                Log.e(eventName, eventLabel);
            }
        }
    }

    private static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
        }
        return debuggable;
    }

	public static void logEventWithCommon(String appId, String eventName, Map<String, Object> data) {
		Map<String, Object> dataWithCommon = new HashMap<>();
		// The map is nested, not merged: {x=1} is sent as {common={x=1}}, and a null map is stored
		// as null under the key.
		dataWithCommon.put(DEFAULT_KEY, data);
		logEventWithData(appId, eventName, dataWithCommon);
	}

	public static void logDefaultEventWithCommon(String actionName, Map<String, Object> data) {
		Map<String, Object> dataWithCommon = new HashMap<>();
		dataWithCommon.put(DEFAULT_KEY, data);
		logEventWithData(APP_ID, actionName, dataWithCommon);
	}
}
