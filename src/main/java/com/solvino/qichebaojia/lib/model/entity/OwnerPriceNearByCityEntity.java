package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class OwnerPriceNearByCityEntity implements Serializable {
    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
