package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarPriceEntity implements Serializable {
    private String calculateData;
    private CarEntity model;
    private long localDealerPrice;
    private long nationalDealerPrice;
    private DealerEntity dealer;
    private int userCount;

    public String getCalculateData() {
        return calculateData;
    }

    public void setCalculateData(String calculateData) {
        this.calculateData = calculateData;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public long getLocalDealerPrice() {
        return localDealerPrice;
    }

    public void setLocalDealerPrice(long localDealerPrice) {
        this.localDealerPrice = localDealerPrice;
    }

    public long getNationalDealerPrice() {
        return nationalDealerPrice;
    }

    public void setNationalDealerPrice(long nationalDealerPrice) {
        this.nationalDealerPrice = nationalDealerPrice;
    }

    public DealerEntity getDealer() {
        return dealer;
    }

    public void setDealer(DealerEntity dealer) {
        this.dealer = dealer;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    private ReferencePrice modelReferencePrice;
    private SerialRecommendEntity actualPriceEntrance;

    public ReferencePrice getModelReferencePrice() {
        return modelReferencePrice;
    }

    public void setModelReferencePrice(ReferencePrice modelReferencePrice) {
        this.modelReferencePrice = modelReferencePrice;
    }

    public SerialRecommendEntity getActualPriceEntrance() {
        return actualPriceEntrance;
    }

    public void setActualPriceEntrance(SerialRecommendEntity actualPriceEntrance) {
        this.actualPriceEntrance = actualPriceEntrance;
    }
}
