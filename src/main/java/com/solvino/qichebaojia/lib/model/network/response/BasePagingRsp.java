package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;

/**
 * A page of a list: the cursor to ask the next page with, whether there is one, and how many
 * pages there are.
 */
public class BasePagingRsp implements Serializable {
    private long cursor;
    private boolean hasMore;
    private long pageCount;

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

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }
}
