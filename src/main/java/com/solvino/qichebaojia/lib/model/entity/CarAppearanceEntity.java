package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class CarAppearanceEntity implements Serializable {
    private List<CarEntity> modelList;
    private List<CompareItemListEntity> compareItemList;

    public List<CarEntity> getModelList() {
        return modelList;
    }

    public void setModelList(List<CarEntity> modelList) {
        this.modelList = modelList;
    }

    public List<CompareItemListEntity> getCompareItemList() {
        return compareItemList;
    }

    public void setCompareItemList(List<CompareItemListEntity> compareItemList) {
        this.compareItemList = compareItemList;
    }
}
