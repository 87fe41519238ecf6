package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

public class ModelPriceRsp implements Serializable {
    private long minPrice;

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }
}
