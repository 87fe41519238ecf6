package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.CarImageEntity;

import java.io.Serializable;
import java.util.List;

public class ImageListRsp implements Serializable {
    private long cursor;
    private List<CarImageEntity> itemList;

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public List<CarImageEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<CarImageEntity> itemList) {
        this.itemList = itemList;
    }
}
