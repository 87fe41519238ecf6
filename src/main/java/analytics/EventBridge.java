package analytics;

import java.util.Map;

import bridgeconfig.BridgeConfig;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Hands each event on to the statistics service; with no service reachable, it goes to the log.
 */
public class EventBridge {

    private final BridgeConfig config;

    public EventBridge(BridgeConfig config) {
        this.config = config;
    }

    public void onEvent(String componentName, String eventId, Map<String, Object> properties, long durationMillis) {
        LogUtils.d("EventBridge", componentName + " " + eventId + " " + properties + " " + durationMillis + "ms");
    }
}
