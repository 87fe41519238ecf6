package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class DealerCarPriceEntity implements Serializable {
    private DealerEntity dealer;
    private Long price;
    private long distance;
    private CarEntity car;

    public DealerEntity getDealer() {
        return dealer;
    }

    public void setDealer(DealerEntity dealer) {
        this.dealer = dealer;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }
}
