package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;
import java.io.Serializable;
import java.util.List;

public class PanoramaRsp implements Serializable {
    private List<PanoramaCar> itemList;
    private long cursor;
    private boolean hasMore;

    public List<PanoramaCar> getItemList() {
        return itemList;
    }

    public void setItemList(List<PanoramaCar> itemList) {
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
