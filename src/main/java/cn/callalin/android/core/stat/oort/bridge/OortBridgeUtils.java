/*
 * Statistics front end that sends each event to a local event log, a stat agent and an analytics
 * bridge, and does nothing while StatUtils.isStatEnabled is false. Page timing pairs onPageStart
 * with onPageEnd for the same page name. The start opens a duration record under
 * PAGE_DURATION_EVENT. The end closes that record and dispatches PAGE_DURATION_EVENT with the page
 * name as event id, the measured duration and the properties. All state is static and shared by
 * every caller.
 */
package cn.callalin.android.core.stat.oort.bridge;

import android.content.Context;
import android.text.TextUtils;

import analytics.Analytics;
import analytics.EventBridge;

import bridgeconfig.BridgeConfig;

import eventlog.EventLog;

import pagestat.DurationRecorder;
import pagestat.PageTracker;

import statagent.StatAgent;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatUtils;

import java.util.Map;

public class OortBridgeUtils {

    private static final String PAGE_DURATION_EVENT = "_PAGE_DURATION";  // 页面访问时长

    /**
     * Built at class load with an empty config; dispatchEvent falls back to Analytics.getBridge
     * when this is null.
     */
    private static EventBridge bridge = Analytics.createBridge(new BridgeConfig() {
        // do nothing
    });

    private static PageTracker pageTimer = new PageTracker();

    /**
     * Throws so that even reflective instantiation fails.
     */
    private OortBridgeUtils() {
        throw new AssertionError("Instantiating utility class.");
    }

    public static void onEvent(String componentName, String eventId) {
        onEvent(componentName, eventId, null, 0);
    }

    /**
     * An empty event id is warned about and dropped before any sink sees it. A duration above zero
     * goes to onEventDuration, while zero or a negative value goes to the plain onEvent. The
     * bridge receives the duration as passed in either case.
     */
    public static void onEvent(String componentName, String eventId, Map<String, Object> properties, long durationMillis) {
        if (StatUtils.isStatEnabled()) {
            if (TextUtils.isEmpty(eventId)) {
                LogUtils.warn("Oort", "event 为空，直接忽略。");
                return;
            }
            EventLog.record(CallalinConfig.getContext(), componentName, eventId);

            if (durationMillis > 0) {
                StatAgent.onEventDuration(CallalinConfig.getContext(), componentName, eventId, durationMillis);
            } else {
                StatAgent.onEvent(CallalinConfig.getContext(), componentName, eventId);
            }
            dispatchEvent(componentName, eventId, properties, durationMillis);
        }
    }

    public static void onPageStart(Context context, String pageName) {
        onPageStartWithProperties(context, pageName, null);
    }

    /**
     * Properties given here are stored with the open duration record; onPageEndWithProperties
     * passes its own as well when closing it.
     */
    public static void onPageStartWithProperties(Context context, String pageName, Map<String, Object> properties) {
        if (StatUtils.isStatEnabled()) {
            pageTimer.onPageStart();
            StatAgent.onPageStart(context, pageName);
            DurationRecorder.begin(PAGE_DURATION_EVENT, pageName, properties);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        onPageEndWithProperties(context, pageName, null);
    }

    /**
     * Pass the same page name as at start so that DurationRecorder.end closes the record opened
     * there.
     */
    public static void onPageEndWithProperties(Context context, String pageName, Map<String, Object> properties) {
        if (StatUtils.isStatEnabled()) {
            StatAgent.onPageEnd(context, pageName);

            DurationRecorder.Record bundle = DurationRecorder.end(PAGE_DURATION_EVENT, pageName, properties);
            dispatchEvent(PAGE_DURATION_EVENT, pageName, bundle.getProperties(), bundle.getDuration());
        }
    }

    private static void logEvent(String componentName, String eventId) {
        dispatchEvent(componentName, eventId, null, 0L);
    }

    private static void logEventDuration(String componentName, String eventId, long durationMillis) {
        dispatchEvent(componentName, eventId, null, durationMillis);
    }

    private static void logEventWithProperties(String componentName, String eventId, Map<String, Object> properties) {
        dispatchEvent(componentName, eventId, properties, 0L);
    }

    /**
     * Checks the stat switch itself so that every caller is covered. If no bridge was built and
     * none is registered yet, the event is dropped. Once a bridge is found it is kept for later
     * calls.
     */
    private static void dispatchEvent(String componentName, String eventId, Map<String, Object> properties, long durationMillis) {
        if (StatUtils.isStatEnabled()) {
            if (bridge == null) {
                bridge = Analytics.getBridge();
                if (bridge == null) {
                    return;
                }
            }
            bridge.onEvent(componentName, eventId, properties, durationMillis);
        }
    }

    /**
     * Forwarded without the stat switch check, so it applies even while statistics are off.
     */
    public static void setSessionTimeOut(int timeOutSeconds) {
        StatAgent.setSessionTimeOut(timeOutSeconds);
    }
}
