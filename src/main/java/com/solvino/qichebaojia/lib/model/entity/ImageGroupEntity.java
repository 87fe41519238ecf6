package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class ImageGroupEntity implements Serializable {
    private String groupName;
    private List<CarImageCountEntity> itemList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarImageCountEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<CarImageCountEntity> itemList) {
        this.itemList = itemList;
    }
}
