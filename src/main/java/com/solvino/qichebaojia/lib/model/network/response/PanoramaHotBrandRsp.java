package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import java.io.Serializable;
import java.util.List;

public class PanoramaHotBrandRsp implements Serializable {
    private List<BrandEntity> itemList;

    public List<BrandEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<BrandEntity> itemList) {
        this.itemList = itemList;
    }
}
