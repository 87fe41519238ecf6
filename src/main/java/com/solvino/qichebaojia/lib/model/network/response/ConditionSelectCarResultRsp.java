package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarResultEntity;

import java.util.List;

public class ConditionSelectCarResultRsp extends BasePagingRsp {
    private List<ConditionSelectCarResultEntity> itemList;

    public List<ConditionSelectCarResultEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ConditionSelectCarResultEntity> itemList) {
        this.itemList = itemList;
    }
}
