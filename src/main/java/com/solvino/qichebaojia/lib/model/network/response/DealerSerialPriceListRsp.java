package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;

public class DealerSerialPriceListRsp implements Serializable {
    private List<SerialEntity> itemList;

    public List<SerialEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<SerialEntity> itemList) {
        this.itemList = itemList;
    }
}
