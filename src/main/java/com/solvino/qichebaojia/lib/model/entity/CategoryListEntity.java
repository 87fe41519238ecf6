package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class CategoryListEntity implements Serializable {
    private List<ImageListEntity> imageList;

    public List<ImageListEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListEntity> imageList) {
        this.imageList = imageList;
    }
}
