package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.InsuranceCategory;

import java.io.Serializable;
import java.util.List;

public class InsuranceQuotaRsp implements Serializable {
    private long total;
    private List<InsuranceCategory> itemList;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<InsuranceCategory> getItemList() {
        return itemList;
    }

    public void setItemList(List<InsuranceCategory> itemList) {
        this.itemList = itemList;
    }
}
