package com.solvino.qichebaojia.lib.model.network.response;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.List;

public class FavoriteVideoRsp extends BasePagingRsp {
    private List<Video> itemList;

    public List<Video> getItemList() {
        return itemList;
    }

    public void setItemList(List<Video> itemList) {
        this.itemList = itemList;
    }
}
