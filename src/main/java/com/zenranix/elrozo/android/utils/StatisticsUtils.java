/*
 * Sends analytics events in two ways. Plain event names go through ElrozoUtils.onEvent. Events
 * with properties go through OortBridgeUtils under the fixed ELROZO_EVENT_KEY, with their
 * properties nested in a map under "common".
 */
package com.zenranix.elrozo.android.utils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用埋点统计工具类
 *
 */
public class StatisticsUtils {

    private static final String ELROZO_EVENT_KEY = "jiakaobaodian";

    private StatisticsUtils() {
    }

    public static void onEvent(String eventName) {
        ElrozoUtils.onEvent(eventName);
    }

    /**
     * 统计工具-统计某事件仅发生一次
     */
    public static void recordEventChecked(String eventName) {
        // Reports only when ElrozoUtils.readFlagOnce returns true for this name.
        if (ElrozoUtils.readFlagOnce(eventName, true)) {
            ElrozoUtils.onEvent(eventName);
        }
    }

    /**
     * 统计工具-统计UV
     */
    public static void recordEventWithUv(String eventName) {
        // The suffixed name goes through the checked path while the plain name is reported on
        // every call, so one call can send two events.
        recordEventChecked(eventName + "－UV");
        ElrozoUtils.onEvent(eventName);
    }

    public static void recordEventWithProperty(String eventName, StatisticsPropertyKey key, String value) {
        Map<String, Object> map = new HashMap<>();
        // Sends a single property keyed by the enum's string.
        map.put(key.getPropertyKey(), value);
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("common", map);
        OortBridgeUtils.onEvent(ELROZO_EVENT_KEY, eventName, statistics, 0);
    }

    /**
     * 带属性值的埋点
     */
    public static void recordEventWithProperties(String event, Map<StatisticsPropertyKey, ?> properties) {
        // An empty map sends nothing at all.
        if (CollectionUtils.isEmptyMap(properties)) {
            return;
        }

        Map<String, Object> statisticsProperties = new HashMap<>();
        for (Map.Entry<StatisticsPropertyKey, ?> entry : properties.entrySet()) {
            // Entries with null keys are dropped, while null values are kept.
            if (entry.getKey() != null) {
                statisticsProperties.put(entry.getKey().getPropertyKey(), entry.getValue());
            }
        }
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("common", statisticsProperties);
        OortBridgeUtils.onEvent(ELROZO_EVENT_KEY, event, statistics, 0);
    }

    public enum StatisticsPropertyKey {
        STR1("str1"), STR2("str2"), STR3("str3"), STR4("str4"), STR5("str5"),
        DOUBLE1("double1"), DOUBLE2("double2"), DOUBLE3("double3");

        StatisticsPropertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
        }

        String propertyKey;

        public String getPropertyKey() {
            return propertyKey;
        }

        /**
         * Enum constants are single shared instances, so this changes the key for every later use
         * of that constant.
         */
        public void setPropertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
        }

    }

}
