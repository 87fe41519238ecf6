package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class OwnerPriceSortSectionEntity implements Serializable {
    private String cityName;
    private int total;
    private List<OwnerPriceNearByCityEntity> nearByCityList;
    private String sortText;
    private int section;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<OwnerPriceNearByCityEntity> getNearByCityList() {
        return nearByCityList;
    }

    public void setNearByCityList(List<OwnerPriceNearByCityEntity> nearByCityList) {
        this.nearByCityList = nearByCityList;
    }

    public String getSortText() {
        return sortText;
    }

    public void setSortText(String sortText) {
        this.sortText = sortText;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
