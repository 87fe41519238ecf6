package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.ImageCategoryEntity;

import java.io.Serializable;
import java.util.List;

public class ImageConditionGroupRsp implements Serializable {
    private List modelCountGroupList;
    private int imageCount;
    private List colorList;
    private List<ImageCategoryEntity> categoryList;
    private String appearanceImage;
    private List panoramaImageList;

    public List getModelCountGroupList() {
        return modelCountGroupList;
    }

    public void setModelCountGroupList(List modelCountGroupList) {
        this.modelCountGroupList = modelCountGroupList;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List getColorList() {
        return colorList;
    }

    public void setColorList(List colorList) {
        this.colorList = colorList;
    }

    public List<ImageCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ImageCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public String getAppearanceImage() {
        return appearanceImage;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }

    public List getPanoramaImageList() {
        return panoramaImageList;
    }

    public void setPanoramaImageList(List panoramaImageList) {
        this.panoramaImageList = panoramaImageList;
    }
}
