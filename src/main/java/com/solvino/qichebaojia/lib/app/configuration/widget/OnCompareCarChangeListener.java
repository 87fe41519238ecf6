package com.solvino.qichebaojia.lib.app.configuration.widget;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;

/**
 * Told when the other comparison page adds, pins or removes a car, to do the same.
 */
public interface OnCompareCarChangeListener {
    void onSyncAddCar(CarEntity car);

    void onSyncPinCar(CarEntity car, int position);

    void onSyncRemoveCar(CarEntity car, int position);
}
