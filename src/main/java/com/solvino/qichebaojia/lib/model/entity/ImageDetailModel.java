package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class ImageDetailModel implements Serializable {
    private int imageCount;
    private String imageForPostion;
    private String categoryIdByPosition;
    private String imageListByCategory;
    private String categoryOffset;
    private List<CarImageEntity> allImageList;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getImageForPostion() {
        return imageForPostion;
    }

    public void setImageForPostion(String imageForPostion) {
        this.imageForPostion = imageForPostion;
    }

    public String getCategoryIdByPosition() {
        return categoryIdByPosition;
    }

    public void setCategoryIdByPosition(String categoryIdByPosition) {
        this.categoryIdByPosition = categoryIdByPosition;
    }

    public String getImageListByCategory() {
        return imageListByCategory;
    }

    public void setImageListByCategory(String imageListByCategory) {
        this.imageListByCategory = imageListByCategory;
    }

    public String getCategoryOffset() {
        return categoryOffset;
    }

    public void setCategoryOffset(String categoryOffset) {
        this.categoryOffset = categoryOffset;
    }

    public List<CarImageEntity> getAllImageList() {
        return allImageList;
    }

    public void setAllImageList(List<CarImageEntity> allImageList) {
        this.allImageList = allImageList;
    }
}
