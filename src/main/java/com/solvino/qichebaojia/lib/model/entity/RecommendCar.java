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

    private String appearanceImage;
    private long maxDecline;

    public String getAppearanceImage() {
        return appearanceImage;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }

    public long getMaxDecline() {
        return maxDecline;
    }

    public void setMaxDecline(long maxDecline) {
        this.maxDecline = maxDecline;
    }
}
