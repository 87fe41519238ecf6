package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;

import java.io.Serializable;
import java.util.List;

public class DnaRecommendSerialListRsp implements Serializable {
    private List<DnaResultItem> itemList;

    public List<DnaResultItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<DnaResultItem> itemList) {
        this.itemList = itemList;
    }
}
