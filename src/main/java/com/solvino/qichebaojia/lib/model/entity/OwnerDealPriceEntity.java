package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class OwnerDealPriceEntity implements Serializable {
    private long price;
    private double decline;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public double getDecline() {
        return decline;
    }

    public void setDecline(double decline) {
        this.decline = decline;
    }
}
