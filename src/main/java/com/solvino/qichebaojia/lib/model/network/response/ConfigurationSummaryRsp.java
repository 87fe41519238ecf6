package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class ConfigurationSummaryRsp implements Serializable {
    private List<CarEntity> carList;
    private List groupList;
    private long minPrice;
    private long maxPrice;
    private SerialEntity serial;
    private int spaceScore;
    private int powerScore;
    private int manipulateScore;
    private int securityScore;
    private int fuelScore;
    private int configScore;

    public List<CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarEntity> carList) {
        this.carList = carList;
    }

    public List getGroupList() {
        return groupList;
    }

    public void setGroupList(List groupList) {
        this.groupList = groupList;
    }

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

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public int getSpaceScore() {
        return spaceScore;
    }

    public void setSpaceScore(int spaceScore) {
        this.spaceScore = spaceScore;
    }

    public int getPowerScore() {
        return powerScore;
    }

    public void setPowerScore(int powerScore) {
        this.powerScore = powerScore;
    }

    public int getManipulateScore() {
        return manipulateScore;
    }

    public void setManipulateScore(int manipulateScore) {
        this.manipulateScore = manipulateScore;
    }

    public int getSecurityScore() {
        return securityScore;
    }

    public void setSecurityScore(int securityScore) {
        this.securityScore = securityScore;
    }

    public int getFuelScore() {
        return fuelScore;
    }

    public void setFuelScore(int fuelScore) {
        this.fuelScore = fuelScore;
    }

    public int getConfigScore() {
        return configScore;
    }

    public void setConfigScore(int configScore) {
        this.configScore = configScore;
    }
}
