package com.solvino.qichebaojia.lib.model.network.response;

import java.util.List;

public class DealerPriceRsp extends BasePagingRsp {
    private List itemList;

    public List getItemList() {
        return itemList;
    }

    public void setItemList(List itemList) {
        this.itemList = itemList;
    }
}
