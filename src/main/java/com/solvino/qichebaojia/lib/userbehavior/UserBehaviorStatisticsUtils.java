package com.solvino.qichebaojia.lib.userbehavior;

import android.os.SystemClock;
import android.util.Log;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.order.OrderType;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Records user behaviour events: the page (provider), the event name, an optional place and
 * properties.
 */
public class UserBehaviorStatisticsUtils {
    private static final String TAG = "UserBehavior";
    private static final Map<UserBehaviorStatProviderA, Long> resumeTimes = new WeakHashMap<>();

    public static void onEvent(UserBehaviorStatProviderA provider, String eventName) {
        onEvent(provider, eventName, null, null);
    }

    public static void onEvent(UserBehaviorStatProviderA provider, String eventName, String place) {
        onEvent(provider, eventName, place, null);
    }

    public static void onEvent(UserBehaviorStatProviderA provider, String eventName, Map<String, Object> properties) {
        onEvent(provider, eventName, null, properties);
    }

    public static void onEvent(UserBehaviorStatProviderA provider, String eventName, String place, Map<String, Object> properties) {
        if (provider == null) {
            return;
        }
        Map<String, Object> all = new HashMap<>();
        if (provider.getStatisticsKeyProperties() != null) {
            all.putAll(provider.getStatisticsKeyProperties());
        }
        if (properties != null) {
            all.putAll(properties);
        }
        if (place != null) {
            all.put("place", place);
        }
        Log.i(TAG, provider.getPageId() + " " + provider.getStatName() + ": " + eventName + " " + all);
    }

    public static void onEventClickBrand(UserBehaviorStatProviderA provider, String place, long brandId) {
        onEvent(provider, "点击品牌", place, new PropertiesBuilder().putIfGtZero("brandId", brandId).buildProperties());
    }

    public static void onEventClickSeries(UserBehaviorStatProviderA provider, long serialId) {
        onEventClickSeries(provider, null, serialId);
    }

    public static void onEventClickSeries(UserBehaviorStatProviderA provider, String place, long serialId) {
        onEvent(provider, "点击车系", place, new PropertiesBuilder().putIfGtZero("seriesId", serialId).buildProperties());
    }

    public static void onEventClickModel(UserBehaviorStatProviderA provider, long carId) {
        onEvent(provider, "点击车型", null, new PropertiesBuilder().putIfGtZero("modelId", carId).buildProperties());
    }

    public static void onEventClickAd(UserBehaviorStatProviderA provider, String clickUrl) {
        onEvent(provider, "点击广告", null, new PropertiesBuilder().putIfNotEmpty("url", clickUrl).buildProperties());
    }

    public static void onEventClickInquiry(UserBehaviorStatProviderA provider, OrderType orderType, long serialId,
                                           long carId, long dealerId, EntrancePage entrancePage) {
        onEventClickInquiry(provider, null, orderType, serialId, carId, dealerId, null, entrancePage);
    }

    public static void onEventClickInquiry(UserBehaviorStatProviderA provider, OrderType orderType, long serialId,
                                           long carId, long dealerId, String place, EntrancePage entrancePage) {
        onEventClickInquiry(provider, null, orderType, serialId, carId, dealerId, place, entrancePage);
    }

    public static void onEventClickInquiry(UserBehaviorStatProviderA provider, String eventName, OrderType orderType,
                                           long serialId, long carId, long dealerId, String place,
                                           EntrancePage entrancePage) {
        PropertiesBuilder builder = new PropertiesBuilder()
                .putIfGtZero("seriesId", serialId)
                .putIfGtZero("modelId", carId)
                .putIfGtZero("dealerId", dealerId);
        if (orderType != null) {
            builder.put("orderType", orderType.getId());
        }
        if (entrancePage != null) {
            builder.put("entrancePage", entrancePage.getId());
        }
        onEvent(provider, eventName != null ? eventName : "点击询价", place, builder.buildProperties());
    }

    public static void onEventSubmitOrder(UserBehaviorStatProviderA provider, String eventName, Order order,
                                          EntrancePageBase entrancePage, String place) {
        PropertiesBuilder builder = new PropertiesBuilder();
        if (order != null) {
            builder.putIfGtZero("seriesId", order.getSerialId()).putIfGtZero("modelId", order.getCarId());
        }
        if (entrancePage != null) {
            builder.put("entrancePage", entrancePage.getId());
        }
        onEvent(provider, eventName, place, builder.buildProperties());
    }

    public static void onEventClickBack(UserBehaviorStatProviderA provider) {
        onEvent(provider, "点击返回");
    }

    public static void onEventPressBack(UserBehaviorStatProviderA provider) {
        onEvent(provider, "按键返回");
    }

    public static void onResume(UserBehaviorStatProviderA provider) {
        if (provider != null && provider.isStatistic()) {
            resumeTimes.put(provider, SystemClock.elapsedRealtime());
        }
    }

    public static void onPause(UserBehaviorStatProviderA provider) {
        Long start = provider == null ? null : resumeTimes.remove(provider);
        if (start != null) {
            onEvent(provider, "页面停留", null, new PropertiesBuilder()
                    .put("duration", SystemClock.elapsedRealtime() - start).buildProperties());
        }
    }
}
