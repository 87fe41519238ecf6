package cn.callalin.android.jupiter;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 一组用户特征属性; 事件处理器在这里写入新值
 */
public class JupiterProperties {

    /**
     * 一个特征属性: 当前值与上次保存的值; 多值属性的值以逗号分隔
     */
    public static class JupiterProperty {
        public final String key;
        private final String value;
        private final String savedValue;
        private final boolean multiValue;
        private final boolean cacheable;

        public JupiterProperty(String key, String value, String savedValue, boolean multiValue) {
            this(key, value, savedValue, multiValue, true);
        }

        /**
         * @param cacheable 为 false 时每次都重新计算, 存储不保存它
         */
        public JupiterProperty(String key, String value, String savedValue, boolean multiValue, boolean cacheable) {
            this.key = key;
            this.value = value;
            this.savedValue = savedValue;
            this.multiValue = multiValue;
            this.cacheable = cacheable;
        }

        public String getValue() {
            return value;
        }

        public String getSavedValue() {
            return savedValue;
        }

        public boolean isMultiValue() {
            return multiValue;
        }

        public boolean isCacheable() {
            return cacheable;
        }

        /** 第一个值, 没有值时为 null */
        public String singleValue() {
            Set<String> values = valuesCopy();
            return values == null || values.isEmpty() ? null : values.iterator().next();
        }

        public Set<String> valuesCopy() {
            if (value == null) {
                return null;
            }
            Set<String> values = new LinkedHashSet<>();
            if (multiValue) {
                for (String item : value.split(",")) {
                    if (item.length() > 0) {
                        values.add(item);
                    }
                }
            } else {
                values.add(value);
            }
            return values;
        }
    }

    private final Map<String, JupiterProperty> properties = new HashMap<>();

    public JupiterProperties(Map<String, JupiterProperty> initial) {
        if (initial != null) {
            properties.putAll(initial);
        }
    }

    public synchronized void setProperty(String key, Object value) {
        setProperty(key, value, true);
    }

    public synchronized void setProperty(String key, Object value, boolean cacheable) {
        JupiterProperty old = properties.get(key);
        properties.put(key, new JupiterProperty(key, value == null ? null : String.valueOf(value),
                old == null ? null : old.getSavedValue(), old != null && old.isMultiValue(), cacheable));
    }

    /**
     * 按默认值的类型读出属性 (字符串、整数、长整数、布尔); 没有该属性或无法转换时返回默认值
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getProperty(String key, T defaultValue) {
        JupiterProperty property = properties.get(key);
        String value = property == null ? null : property.singleValue();
        if (value == null) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value);
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value);
            } else if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(value);
            }
            return (T) value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public synchronized Map<String, JupiterProperty> getPropertiesCopy() {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }
}
