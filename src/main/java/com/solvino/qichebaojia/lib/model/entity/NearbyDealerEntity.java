package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class NearbyDealerEntity implements Serializable {
    private BrandEntity brand;
    private DealerEntity dealer;
    private List<String> factoryList;
    private long distance;

    public BrandEntity getBrand() {
        return brand;
    }

    public void setBrand(BrandEntity brand) {
        this.brand = brand;
    }

    public DealerEntity getDealer() {
        return dealer;
    }

    public void setDealer(DealerEntity dealer) {
        this.dealer = dealer;
    }

    public List<String> getFactoryList() {
        return factoryList;
    }

    public void setFactoryList(List<String> factoryList) {
        this.factoryList = factoryList;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }
}
