package cn.callalin.drunkremind.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The used cars the user keeps as favourites, stored on the device as JSON by car id; the car
 * detail adds and removes them.
 */
public class FavoriteManager {
    private static final String PREFS = "optimus__car_favorites";
    private static final String ACTION_ADD_SUCCESS = "cn.callalin.android.favorite.ADD_SUCCESS";
    private static final String ACTION_DELETE_SUCCESS = "cn.callalin.android.favorite.DELETE_SUCCESS";
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized List<CarFavoriteEntity> listFavorites() {
        List<CarFavoriteEntity> favorites = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            favorites.add(JSON.parseObject((String) json, CarFavoriteEntity.class));
        }
        return favorites;
    }

    public synchronized boolean isFavorite(String carId) {
        return carId != null && prefs().contains(carId);
    }

    /**
     * Keeps the car as a favourite (again, with what it shows now) and tells the lists about it.
     */
    public synchronized void addFavorite(CarInfo carInfo) {
        if (carInfo == null || carInfo.id == null) {
            return;
        }
        prefs().edit().putString(carInfo.id, JSON.toJSONString(CarFavoriteEntity.fromCarInfo(carInfo))).apply();
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent(ACTION_ADD_SUCCESS));
    }

    public synchronized boolean removeFavorite(CarFavoriteEntity favorite) {
        if (favorite == null || favorite.carid == null || !prefs().contains(favorite.carid)) {
            return false;
        }
        prefs().edit().remove(favorite.carid).apply();
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(new Intent(ACTION_DELETE_SUCCESS));
        return true;
    }

    /**
     * Removes the favourite off the main thread and tells the callback there whether it was kept.
     */
    public void delete(final CarFavoriteEntity favorite, final ValueCallback2<Boolean> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final boolean removed = removeFavorite(favorite);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReceivedValue(removed);
                    }
                });
            }
        });
    }
}
