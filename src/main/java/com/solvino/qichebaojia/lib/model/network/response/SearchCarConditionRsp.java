package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SearchCarConditionEntity;

import java.io.Serializable;
import java.util.List;

public class SearchCarConditionRsp implements Serializable {
    private List<SearchCarConditionEntity> itemList;

    public List<SearchCarConditionEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<SearchCarConditionEntity> itemList) {
        this.itemList = itemList;
    }
}
