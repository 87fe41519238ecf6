package com.solvino.qichebaojia.lib.model.network.response;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.io.Serializable;
import java.util.List;

public class AggregationNewsRsp implements Serializable {
    private List<ArticleListEntity> itemList;
    private long cursor;
    private boolean hasMore;

    public List<ArticleListEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ArticleListEntity> itemList) {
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
