package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CheckDealPriceEntity implements Serializable {
    private long minPrice;
    private double decline;
    private String actionUrl;

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public double getDecline() {
        return decline;
    }

    public void setDecline(double decline) {
        this.decline = decline;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
