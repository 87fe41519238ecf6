package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class OwnerDealPriceEntity implements Serializable {
    private Long price;
    private double decline;

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public double getDecline() {
        return decline;
    }

    public void setDecline(double decline) {
        this.decline = decline;
    }
}
