package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class OwnerPriceEntity implements Serializable {
    private String avatar;
    private String userName;
    private CarEntity car;
    private long bareCarPrice;
    private long fullPrice;
    private String buyProvince;
    private String buyCity;
    private long publishTime;
    private long buyDate;
    private boolean hasInvoice;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public long getBareCarPrice() {
        return bareCarPrice;
    }

    public void setBareCarPrice(long bareCarPrice) {
        this.bareCarPrice = bareCarPrice;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(long fullPrice) {
        this.fullPrice = fullPrice;
    }

    public String getBuyProvince() {
        return buyProvince;
    }

    public void setBuyProvince(String buyProvince) {
        this.buyProvince = buyProvince;
    }

    public String getBuyCity() {
        return buyCity;
    }

    public void setBuyCity(String buyCity) {
        this.buyCity = buyCity;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public boolean isHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }
}
