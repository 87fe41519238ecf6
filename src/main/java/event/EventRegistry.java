package event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventRegistry {

    private final Map<String, String> events = new LinkedHashMap<>();

    public void register(String name, String description) {
        events.put(name, description);
    }

    public void registerEvent(String name, String description) {
        register(name, description);
    }

    public Map<String, String> getEvents() {
        return Collections.unmodifiableMap(events);
    }
}
