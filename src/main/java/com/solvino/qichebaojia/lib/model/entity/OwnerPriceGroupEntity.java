package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class OwnerPriceGroupEntity implements Serializable {
    private List<OwnerPriceEntity> carList;
    private OwnerPriceSortSectionEntity sectionEntity;

    public List<OwnerPriceEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<OwnerPriceEntity> carList) {
        this.carList = carList;
    }

    public OwnerPriceSortSectionEntity getSectionEntity() {
        return sectionEntity;
    }

    public void setSectionEntity(OwnerPriceSortSectionEntity sectionEntity) {
        this.sectionEntity = sectionEntity;
    }
}
