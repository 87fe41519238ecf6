package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class RecommendCar implements Serializable {
    private CarEntity model;

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }
}
