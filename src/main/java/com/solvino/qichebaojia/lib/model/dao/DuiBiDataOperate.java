package com.solvino.qichebaojia.lib.model.dao;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.db.Compare;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * The cars put on the compare list, newest first, kept in the preferences. Observers hear of
 * each change.
 */
public class DuiBiDataOperate extends Observable {
    private static final String KEY_COMPARE_CARS = "mcbd__compare_cars";
    private static final DuiBiDataOperate INSTANCE = new DuiBiDataOperate();

    private List<Compare> compares;

    public static DuiBiDataOperate getInstance() {
        return INSTANCE;
    }

    public synchronized List<Compare> listCompare() {
        if (compares == null) {
            String json = PreferenceUtils.getString(KEY_COMPARE_CARS, null);
            List<Compare> stored = null;
            try {
                stored = json == null ? null : JSON.parseArray(json, Compare.class);
            } catch (Exception ignore) {
            }
            compares = stored == null ? new ArrayList<Compare>() : stored;
        }
        return new ArrayList<>(compares);
    }

    public int getCount() {
        return listCompare().size();
    }

    public synchronized boolean exist(int carId) {
        for (Compare compare : listCompare()) {
            if (compare.getCarId() != null && compare.getCarId() == carId) {
                return true;
            }
        }
        return false;
    }

    public void addCar(CarEntity car) {
        if (car == null || exist((int) car.getId())) {
            return;
        }
        Compare compare = new Compare();
        compare.setCarId(car.getId());
        compare.setCarName(car.getName());
        compare.setCarYear(car.getYear());
        compare.setSerialId(car.getSerialId());
        compare.setSerialName(car.getSerialName());
        compare.setLogoUrl(car.getSerialLogoUrl());
        compare.setTime(System.currentTimeMillis());
        synchronized (this) {
            compares.add(0, compare);
            save();
        }
    }

    public void removeCarId(int carId) {
        synchronized (this) {
            listCompare();
            Iterator<Compare> it = compares.iterator();
            while (it.hasNext()) {
                Compare compare = it.next();
                if (compare.getCarId() != null && compare.getCarId() == carId) {
                    it.remove();
                }
            }
            save();
        }
    }

    private void save() {
        PreferenceUtils.putString(KEY_COMPARE_CARS, JSON.toJSONString(compares));
        setChanged();
        notifyObservers();
    }
}
