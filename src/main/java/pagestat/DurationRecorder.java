package pagestat;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class DurationRecorder {

    private static final Map<String, Long> STARTS = new HashMap<>();
    private static final Map<String, Map<String, Object>> START_PROPERTIES = new HashMap<>();

    public static synchronized void begin(String event, String name, Map<String, Object> properties) {
        String key = event + "/" + name;
        STARTS.put(key, SystemClock.elapsedRealtime());
        START_PROPERTIES.put(key, properties);
    }

    public static synchronized Record end(String event, String name, Map<String, Object> properties) {
        String key = event + "/" + name;
        Long start = STARTS.remove(key);
        Map<String, Object> merged = new HashMap<>();
        Map<String, Object> startProperties = START_PROPERTIES.remove(key);
        if (startProperties != null) {
            merged.putAll(startProperties);
        }
        if (properties != null) {
            merged.putAll(properties);
        }
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        return new Record(duration, merged);
    }

    public static class Record {

        private final long duration;
        private final Map<String, Object> properties;

        Record(long duration, Map<String, Object> properties) {
            this.duration = duration;
            this.properties = properties;
        }

        public long getDuration() {
            return duration;
        }

        public Map<String, Object> getProperties() {
            return properties;
        }
    }
}
