package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.ReputationEntity;

import java.io.Serializable;
import java.util.List;

public class ReputationRsp implements Serializable {
    private boolean hasMore;
    private long cursor;
    private List<ReputationEntity> itemList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public List<ReputationEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ReputationEntity> itemList) {
        this.itemList = itemList;
    }
}
