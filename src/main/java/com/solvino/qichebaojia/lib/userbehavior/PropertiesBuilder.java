package com.solvino.qichebaojia.lib.userbehavior;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PropertiesBuilder {
    private final Map<String, Object> properties = new HashMap<>();

    public PropertiesBuilder put(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    public PropertiesBuilder putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            properties.put(key, value);
        }
        return this;
    }

    public PropertiesBuilder putIfNotEmpty(String key, Map<String, Object> value) {
        if (value != null && !value.isEmpty()) {
            properties.put(key, value);
        }
        return this;
    }

    public PropertiesBuilder putIfGtZero(String key, long value) {
        if (value > 0) {
            properties.put(key, value);
        }
        return this;
    }

    public Map<String, Object> buildProperties() {
        return properties;
    }
}
