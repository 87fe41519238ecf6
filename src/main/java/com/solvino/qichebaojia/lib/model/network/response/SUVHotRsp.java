package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import java.io.Serializable;
import java.util.List;

public class SUVHotRsp implements Serializable {
    private List<SerialEntity> itemList;
    private long cursor;
    private boolean hasMore;

    public List<SerialEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<SerialEntity> itemList) {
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
