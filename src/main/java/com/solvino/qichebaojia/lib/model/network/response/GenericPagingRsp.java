package com.solvino.qichebaojia.lib.model.network.response;

import java.util.List;

public class GenericPagingRsp<T> extends BasePagingRsp {
    public List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
