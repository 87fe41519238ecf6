package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.RecommendCar;

import java.io.Serializable;
import java.util.List;

public class ElroZoRecommendCarResponse implements Serializable {
    private List<RecommendCar> itemList;

    public List<RecommendCar> getItemList() {
        return itemList;
    }

    public void setItemList(List<RecommendCar> itemList) {
        this.itemList = itemList;
    }
}
