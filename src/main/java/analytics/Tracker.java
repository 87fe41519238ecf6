package analytics;

import java.util.Map;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

public class Tracker {

    public void logEvent(String componentName, String eventId) {
        onEvent(componentName, eventId, null);
    }

    public void onEvent(String componentName, String eventId, Map<String, Object> properties) {
        OortBridgeUtils.onEvent(componentName, eventId, properties, 0L);
    }
}
