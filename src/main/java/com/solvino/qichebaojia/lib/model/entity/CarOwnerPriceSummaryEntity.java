package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * What owners paid for a car: lowest, highest and average bare price, and how many told.
 */
public class CarOwnerPriceSummaryEntity implements Serializable {
    private long minPrice;
    private long maxPrice;
    private long averagePrice;
    private int count;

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

    public long getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(long averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
