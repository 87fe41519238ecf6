package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import java.io.Serializable;
import java.util.List;

public class PanoramaBrandRsp implements Serializable {
    private List<BrandGroupEntity> itemList;

    public List<BrandGroupEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<BrandGroupEntity> itemList) {
        this.itemList = itemList;
    }
}
