package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class ConditionSelectCarParam implements Serializable {
    private long conditionId;
    private List<BrandEntity> brandList;
    private List countryList;
    private List transmissionTypeList;
    private List factoryTypeList;
    private List structList;
    private List plList;
    private List emissionStandardList;
    private List fuelTypeList;
    private List driveModeList;
    private List intakeTypeList;
    private List seatList;
    private List propertiesList;
    private List<String> brandIdList;
    private boolean empty;
    private int minPrice;
    private int maxPrice;
    private List levelList;

    public long getConditionId() {
        return conditionId;
    }

    public void setConditionId(long conditionId) {
        this.conditionId = conditionId;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }

    public List getCountryList() {
        return countryList;
    }

    public void setCountryList(List countryList) {
        this.countryList = countryList;
    }

    public List getTransmissionTypeList() {
        return transmissionTypeList;
    }

    public void setTransmissionTypeList(List transmissionTypeList) {
        this.transmissionTypeList = transmissionTypeList;
    }

    public List getFactoryTypeList() {
        return factoryTypeList;
    }

    public void setFactoryTypeList(List factoryTypeList) {
        this.factoryTypeList = factoryTypeList;
    }

    public List getStructList() {
        return structList;
    }

    public void setStructList(List structList) {
        this.structList = structList;
    }

    public List getPlList() {
        return plList;
    }

    public void setPlList(List plList) {
        this.plList = plList;
    }

    public List getEmissionStandardList() {
        return emissionStandardList;
    }

    public void setEmissionStandardList(List emissionStandardList) {
        this.emissionStandardList = emissionStandardList;
    }

    public List getFuelTypeList() {
        return fuelTypeList;
    }

    public void setFuelTypeList(List fuelTypeList) {
        this.fuelTypeList = fuelTypeList;
    }

    public List getDriveModeList() {
        return driveModeList;
    }

    public void setDriveModeList(List driveModeList) {
        this.driveModeList = driveModeList;
    }

    public List getIntakeTypeList() {
        return intakeTypeList;
    }

    public void setIntakeTypeList(List intakeTypeList) {
        this.intakeTypeList = intakeTypeList;
    }

    public List getSeatList() {
        return seatList;
    }

    public void setSeatList(List seatList) {
        this.seatList = seatList;
    }

    public List getPropertiesList() {
        return propertiesList;
    }

    public void setPropertiesList(List propertiesList) {
        this.propertiesList = propertiesList;
    }

    public List<String> getBrandIdList() {
        return brandIdList;
    }

    public void setBrandIdList(List<String> brandIdList) {
        this.brandIdList = brandIdList;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public List getLevelList() {
        return levelList;
    }

    public void setLevelList(List levelList) {
        this.levelList = levelList;
    }
}
