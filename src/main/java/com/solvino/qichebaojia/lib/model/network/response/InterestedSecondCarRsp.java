package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;

import java.io.Serializable;
import java.util.List;

public class InterestedSecondCarRsp implements Serializable {
    private List<ErshouCheEntity> itemList;

    public List<ErshouCheEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ErshouCheEntity> itemList) {
        this.itemList = itemList;
    }
}
