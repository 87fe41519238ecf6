package analytics;

import java.util.Map;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

public class Tracker {

    public void logEvent(String group, String eventId) {
        OortBridgeUtils.onEvent(group, eventId, null, 0);
    }

    public void log(String group, String eventId) {
        logEvent(group, eventId);
    }

    public void onEvent(String group, String eventId) {
        logEvent(group, eventId);
    }

    public void onEvent(String group, String eventId, Map<String, Object> properties) {
        OortBridgeUtils.onEvent(group, eventId, properties, 0);
    }
}
