package com.solvino.qichebaojia.lib.app.common.selectcar;

import java.io.Serializable;

/**
 * What the car picker asks for: a brand, a serial or a car; where it starts (a given brand or
 * serial), and whether an "all" row may be picked at each level.
 */
public class SelectCarParam implements Serializable {
    static final int LEVEL_BRAND = 1;
    static final int LEVEL_SERIAL = 2;
    static final int LEVEL_CAR = 3;

    final int level;
    long brandId;
    long serialId;
    long carId;
    boolean canSelectAllBrand;
    boolean canSelectAllSerial;
    boolean canSelectAllCar;
    boolean showHistory;
    boolean showFavorite;

    private SelectCarParam(int level) {
        this.level = level;
    }

    public static SelectCarParam selectBrand() {
        return new SelectCarParam(LEVEL_BRAND);
    }

    public static SelectCarParam selectSerial() {
        return new SelectCarParam(LEVEL_SERIAL);
    }

    public static SelectCarParam selectCar() {
        return new SelectCarParam(LEVEL_CAR);
    }

    public SelectCarParam brandId(long brandId) {
        this.brandId = brandId;
        return this;
    }

    public SelectCarParam serialId(long serialId) {
        this.serialId = serialId;
        return this;
    }

    /** The car shown as picked. */
    public SelectCarParam carId(long carId) {
        this.carId = carId;
        return this;
    }

    public SelectCarParam canSelectAllBrand(boolean canSelectAllBrand) {
        this.canSelectAllBrand = canSelectAllBrand;
        return this;
    }

    public SelectCarParam canSelectAllSerial(boolean canSelectAllSerial) {
        this.canSelectAllSerial = canSelectAllSerial;
        return this;
    }

    public SelectCarParam canSelectAllCar(boolean canSelectAllCar) {
        this.canSelectAllCar = canSelectAllCar;
        return this;
    }

    public SelectCarParam showHistory(boolean showHistory) {
        this.showHistory = showHistory;
        return this;
    }

    public SelectCarParam showFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
        return this;
    }
}
