package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ReputationDetailRelevantEntity implements Serializable {
    private SerialEntity series;
    private long minPrice;
    private long maxDecline;

    public SerialEntity getSeries() {
        return series;
    }

    public void setSeries(SerialEntity series) {
        this.series = series;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxDecline() {
        return maxDecline;
    }

    public void setMaxDecline(long maxDecline) {
        this.maxDecline = maxDecline;
    }
}
