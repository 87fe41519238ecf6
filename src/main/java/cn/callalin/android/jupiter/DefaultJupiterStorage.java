package cn.callalin.android.jupiter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 把属性保存在以 name 命名的 SharedPreferences 中; 读出的属性以保存值为当前值
 */
public class DefaultJupiterStorage implements JupiterStorage {

    private static final String PREFIX = "jupiter_";
    private static final String MULTI_SUFFIX = "#multi";

    @Override
    public void save(String name, Map<String, JupiterProperties.JupiterProperty> properties) {
        SharedPreferences.Editor editor = prefs(name).edit();
        for (JupiterProperties.JupiterProperty property : properties.values()) {
            if (property.isCacheable()) {
                editor.putString(property.key, property.getValue());
                editor.putBoolean(property.key + MULTI_SUFFIX, property.isMultiValue());
            }
        }
        editor.apply();
    }

    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String name) {
        SharedPreferences prefs = prefs(name);
        Map<String, JupiterProperties.JupiterProperty> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.endsWith(MULTI_SUFFIX) || !(entry.getValue() instanceof String)) {
                continue;
            }
            String value = (String) entry.getValue();
            boolean multi = prefs.getBoolean(key + MULTI_SUFFIX, false);
            result.put(key, new JupiterProperties.JupiterProperty(key, value, value, multi));
        }
        return result;
    }

    private static SharedPreferences prefs(String name) {
        return CallalinConfig.getContext().getSharedPreferences(PREFIX + name, Context.MODE_PRIVATE);
    }
}
