package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * A dealer offering a car, as the dealer list shows it.
 */
public class V2DealerEntityCompat implements Serializable {
    private long dealerId;
    private String dealerName;
    private String shortName;

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
