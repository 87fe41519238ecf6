package analytics;

import android.app.Activity;

import java.util.Map;

import bridgeconfig.BridgeConfig;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import tracking.TrackerCallback;
import cn.callalin.android.core.utils.LogUtils;

public class Analytics {

    private static EventBridge bridge;
    private static Tracker tracker;

    public static synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }

    public static Tracker getInstance() {
        return getTracker();
    }

    public static synchronized Tracker createTracker(TrackerCallback callback) {
        tracker = new Tracker();
        return tracker;
    }

    public static synchronized EventBridge createBridge(BridgeConfig config) {
        if (bridge == null) {
            bridge = new EventBridge() {
                @Override
                public void onEvent(String componentName, String eventId, Map<String, Object> properties, long durationMillis) {
                    LogUtils.d("EventBridge", componentName + ": " + eventId + " " + properties + " " + durationMillis + "ms");
                }
            };
        }
        return bridge;
    }

    public static synchronized EventBridge getBridge() {
        return bridge;
    }

    public static void onEvent(String eventId) {
        OortBridgeUtils.onEvent(getAppId(), eventId, null, 0);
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
