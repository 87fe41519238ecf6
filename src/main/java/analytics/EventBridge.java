package analytics;

import java.util.Map;

public interface EventBridge {

    void onEvent(String componentName, String eventId, Map<String, Object> properties, long durationMillis);
}
