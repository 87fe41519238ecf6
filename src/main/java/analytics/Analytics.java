package analytics;

import android.app.Activity;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import bridgeconfig.BridgeConfig;
import tracking.TrackerCallback;

public class Analytics {

    private static final Analytics INSTANCE = new Analytics();
    private static Tracker tracker = new Tracker();
    private static EventBridge bridge;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void onEvent(String eventId) {
        OortBridgeUtils.onEvent(getAppId(), eventId, null, 0L);
    }

    public void onEvent(String componentName, String eventId) {
        tracker.logEvent(componentName, eventId);
    }

    public void logEvent(String componentName, String eventId) {
        tracker.logEvent(componentName, eventId);
    }

    public void log(String componentName, String eventId) {
        tracker.logEvent(componentName, eventId);
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static Tracker createTracker(TrackerCallback callback) {
        tracker = new Tracker();
        return tracker;
    }

    public static synchronized EventBridge createBridge(BridgeConfig config) {
        bridge = new EventBridge(config);
        return bridge;
    }

    public static synchronized EventBridge getBridge() {
        return bridge;
    }

    public static String getAppId() {
        return CallalinConfig.getContext().getPackageName();
    }

    /**
     * A user signed in by phone is asked to bind a third-party account until one is bound.
     */
    public static boolean needBindThird(Activity activity, AuthUser authUser) {
        return authUser != null && !authUser.isWeixinBound();
    }
}
