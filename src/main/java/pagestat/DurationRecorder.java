package pagestat;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times an event from begin to end, per event and key; end merges both calls' properties.
 */
public class DurationRecorder {

    private static final Map<String, Record> RUNNING = new HashMap<>();

    public static synchronized void begin(String eventId, String key, Map<String, Object> properties) {
        RUNNING.put(eventId + "/" + key, new Record(SystemClock.elapsedRealtime(), properties));
    }

    public static synchronized Record end(String eventId, String key, Map<String, Object> properties) {
        Record record = RUNNING.remove(eventId + "/" + key);
        if (record == null) {
            record = new Record(SystemClock.elapsedRealtime(), null);
        }
        if (properties != null) {
            record.properties.putAll(properties);
        }
        record.duration = SystemClock.elapsedRealtime() - record.start;
        return record;
    }

    public static class Record {
        private final long start;
        private final Map<String, Object> properties = new HashMap<>();
        private long duration;

        Record(long start, Map<String, Object> properties) {
            this.start = start;
            if (properties != null) {
                this.properties.putAll(properties);
            }
        }

        public Map<String, Object> getProperties() {
            return properties;
        }

        public long getDuration() {
            return duration;
        }
    }
}
