package statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件的属性
 */
public class StatisticsProperties {

    public static class Builder {
        private final Map<String, Object> properties = new HashMap<>();

        /**
         * 值为 null 时不放入
         */
        public Builder put(String key, Object value) {
            if (value != null) {
                properties.put(key, value);
            }
            return this;
        }

        public Builder putValue(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        public Map<String, Object> buildProperties() {
            return properties;
        }
    }
}
