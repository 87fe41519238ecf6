package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class CarAppearanceEntity implements Serializable {
    private List modelList;
    private List compareItemList;

    public List getModelList() {
        return modelList;
    }

    public void setModelList(List modelList) {
        this.modelList = modelList;
    }

    public List getCompareItemList() {
        return compareItemList;
    }

    public void setCompareItemList(List compareItemList) {
        this.compareItemList = compareItemList;
    }
}
