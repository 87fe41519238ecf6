package cn.callalin.drunkremind.android.ui;

import android.support.v4.util.LruCache;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The cars last shown in detail, by id.
 */
public class CarInfoCache {
    private static final CarInfoCache INSTANCE = new CarInfoCache();

    private final LruCache<String, CarInfo> cache = new LruCache<>(20);

    public static CarInfoCache getInstance() {
        return INSTANCE;
    }

    public void put(CarInfo carInfo) {
        if (carInfo != null && carInfo.id != null) {
            cache.put(carInfo.id, carInfo);
        }
    }

    public CarInfo get(String id) {
        return id != null ? cache.get(id) : null;
    }
}
