package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.NearbyDealerEntity;

import java.io.Serializable;
import java.util.List;

public class NearByDealerListRsp implements Serializable {
    private long cursor;
    private int pageCount;
    private boolean hasMore;
    private List<NearbyDealerEntity> itemList;

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<NearbyDealerEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<NearbyDealerEntity> itemList) {
        this.itemList = itemList;
    }
}
