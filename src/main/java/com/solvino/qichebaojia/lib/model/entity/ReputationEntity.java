package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ReputationEntity implements Serializable {
    private double fuel100km;
    private List<String> imageUrlList;
    private CarEntity car;
    private String avatar;
    private String userName;
    private long publishTime;
    private String buyCity;
    private String buyDealerName;
    private long bareCarPrice;
    private String buyTime;
    private boolean electric;
    private double electricity100km;
    private long mileage;
    private boolean essence;
    private Map<String, String> propertyMap;
    private Map<String, Double> propertyScoreMap;

    public double getFuel100km() {
        return fuel100km;
    }

    public void setFuel100km(double fuel100km) {
        this.fuel100km = fuel100km;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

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

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getBuyCity() {
        return buyCity;
    }

    public void setBuyCity(String buyCity) {
        this.buyCity = buyCity;
    }

    public String getBuyDealerName() {
        return buyDealerName;
    }

    public void setBuyDealerName(String buyDealerName) {
        this.buyDealerName = buyDealerName;
    }

    public long getBareCarPrice() {
        return bareCarPrice;
    }

    public void setBareCarPrice(long bareCarPrice) {
        this.bareCarPrice = bareCarPrice;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public boolean isElectric() {
        return electric;
    }

    public void setElectric(boolean electric) {
        this.electric = electric;
    }

    public double getElectricity100km() {
        return electricity100km;
    }

    public void setElectricity100km(double electricity100km) {
        this.electricity100km = electricity100km;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public Map<String, String> getPropertyMap() {
        return propertyMap;
    }

    public void setPropertyMap(Map<String, String> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public Map<String, Double> getPropertyScoreMap() {
        return propertyScoreMap;
    }

    public void setPropertyScoreMap(Map<String, Double> propertyScoreMap) {
        this.propertyScoreMap = propertyScoreMap;
    }
}
