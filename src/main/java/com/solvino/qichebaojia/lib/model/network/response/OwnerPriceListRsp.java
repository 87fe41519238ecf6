package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;

import java.io.Serializable;
import java.util.List;

public class OwnerPriceListRsp implements Serializable {
    private List<OwnerPriceEntity> itemList;
    private int total;
    private long cursor;
    private boolean hasMore;

    public List<OwnerPriceEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<OwnerPriceEntity> itemList) {
        this.itemList = itemList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
