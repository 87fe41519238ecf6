package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ReferencePrice implements Serializable {
    private long minPrice;
    private long maxPrice;
    private long referencePrice;

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public long getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(long referencePrice) {
        this.referencePrice = referencePrice;
    }

    /** The chart needs all three prices; a missing one (zero or below) means no valid data. */
    public boolean hasValidData() {
        return minPrice > 0 && maxPrice > 0 && referencePrice > 0;
    }
}
