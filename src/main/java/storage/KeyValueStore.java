package storage;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

import com.alibaba.fastjson.JSON;

/**
 * 持久化的键值存储, 每种值类型一份, 值以 JSON 保存
 */
public class KeyValueStore<T> {

    private static KeyValueStore<String> strings;

    private final Class<T> valueClass;

    private KeyValueStore(Class<T> valueClass) {
        this.valueClass = valueClass;
    }

    public static void putString(String key, String value) {
        stringStore().put(key, value);
    }

    public static String getString(String key) {
        return stringStore().get(key);
    }

    private static synchronized KeyValueStore<String> stringStore() {
        if (strings == null) {
            strings = new Builder<>(String.class).build();
        }
        return strings;
    }

    public T get(String key) {
        String json = prefs().getString(key, null);
        return json == null ? null : JSON.parseObject(json, valueClass);
    }

    public void put(String key, T value) {
        prefs().edit().putString(key, value == null ? null : JSON.toJSONString(value)).apply();
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext()
                .getSharedPreferences("key_value_store_" + valueClass.getName(), Context.MODE_PRIVATE);
    }

    public static class Builder<T> {
        private final Class<T> valueClass;

        public Builder(Class<T> valueClass) {
            this.valueClass = valueClass;
        }

        public KeyValueStore<T> build() {
            return new KeyValueStore<>(valueClass);
        }
    }
}
