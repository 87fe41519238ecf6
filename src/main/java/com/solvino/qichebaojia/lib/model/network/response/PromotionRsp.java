package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.DealerCarPriceEntity;

import java.util.List;

public class PromotionRsp extends BasePagingRsp {
    private List<DealerCarPriceEntity> itemList;

    public List<DealerCarPriceEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<DealerCarPriceEntity> itemList) {
        this.itemList = itemList;
    }
}
