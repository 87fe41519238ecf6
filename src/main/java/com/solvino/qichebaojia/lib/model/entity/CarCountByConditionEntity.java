package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarCountByConditionEntity implements Serializable {
    private int carCount;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

}
