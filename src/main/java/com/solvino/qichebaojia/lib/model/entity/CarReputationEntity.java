package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarReputationEntity implements Serializable {
    private CarEntity car;
    private int commentCount;

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
