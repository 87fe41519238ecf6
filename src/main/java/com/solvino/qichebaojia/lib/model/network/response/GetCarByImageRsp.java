package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class GetCarByImageRsp implements Serializable {
    private List<GetCarByImageItem> itemList;
    private String activityData;

    public List<GetCarByImageItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<GetCarByImageItem> itemList) {
        this.itemList = itemList;
    }

    public String getActivityData() {
        return activityData;
    }

    public void setActivityData(String activityData) {
        this.activityData = activityData;
    }
}
