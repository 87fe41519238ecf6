package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.NewEnergySeriesGroup;

import java.io.Serializable;
import java.util.List;

public class NewEnergyRsp implements Serializable {
    private List<NewEnergySeriesGroup> itemList;

    public List<NewEnergySeriesGroup> getItemList() {
        return itemList;
    }

    public void setItemList(List<NewEnergySeriesGroup> itemList) {
        this.itemList = itemList;
    }
}
