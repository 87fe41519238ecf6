package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class PriceCompareEntity implements Serializable {
    private List compareItemList;
    private List modelList;

    public List getCompareItemList() {
        return compareItemList;
    }

    public void setCompareItemList(List compareItemList) {
        this.compareItemList = compareItemList;
    }

    public List getModelList() {
        return modelList;
    }

    public void setModelList(List modelList) {
        this.modelList = modelList;
    }
}
