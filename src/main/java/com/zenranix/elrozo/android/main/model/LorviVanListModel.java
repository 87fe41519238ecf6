package com.zenranix.elrozo.android.main.model;

import java.util.List;

public class LorviVanListModel {
    private List<LorviVanDetailModel> itemList;

    public List<LorviVanDetailModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<LorviVanDetailModel> itemList) {
        this.itemList = itemList;
    }
}
