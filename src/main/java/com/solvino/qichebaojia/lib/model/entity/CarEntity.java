package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarEntity implements Serializable {
    /**
     * Stands for all of them, as the first choice of a list.
     */
    public static final CarEntity ALL = new CarEntity();

    static {
        ALL.setId(-1);
        ALL.setName("全部车型");
    }

    private long id;
    private String name;
    private String year;
    private long serialId;
    private String serialName;
    private String serialLogoUrl;
    private long brandId;
    private String brandName;
    private long price;
    private long dealerPrice;
    private int saleStatus;
    private String imageUrl;
    private int canPk;
    private int attention;
    private String shortInfo;
    private String groupName;
    private boolean newEnergy;
    private boolean hybrid;
    private boolean newCar;
    private boolean stopProductionOnSale;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getSerialId() {
        return serialId;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialLogoUrl() {
        return serialLogoUrl;
    }

    public void setSerialLogoUrl(String serialLogoUrl) {
        this.serialLogoUrl = serialLogoUrl;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(long dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCanPk() {
        return canPk;
    }

    public void setCanPk(int canPk) {
        this.canPk = canPk;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
    }

    public boolean isHybrid() {
        return hybrid;
    }

    public void setHybrid(boolean hybrid) {
        this.hybrid = hybrid;
    }

    public boolean isNewCar() {
        return newCar;
    }

    public void setNewCar(boolean newCar) {
        this.newCar = newCar;
    }

    public boolean isStopProductionOnSale() {
        return stopProductionOnSale;
    }

    public void setStopProductionOnSale(boolean stopProductionOnSale) {
        this.stopProductionOnSale = stopProductionOnSale;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Whether two cars are the same car (by id); two nulls are.
     */
    public static boolean equals(CarEntity a, CarEntity b) {
        return a == null ? b == null : b != null && a.getId() == b.getId();
    }
}
