package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.DealerEntity;

import java.io.Serializable;
import java.util.List;

public class SerialDealerRsp implements Serializable {
    private List<DealerEntity> itemList;
    private long cursor;
    private boolean hasMore;

    public List<DealerEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<DealerEntity> itemList) {
        this.itemList = itemList;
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
