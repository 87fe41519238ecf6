package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.ImageCategoryEntity;
import com.solvino.qichebaojia.lib.model.entity.ImageGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.ColorImageCountEntity;
import com.solvino.qichebaojia.lib.model.entity.PanoramaCar;

import java.io.Serializable;
import java.util.List;

public class ImageConditionGroupRsp implements Serializable {
    private List<ImageGroupEntity> modelCountGroupList;
    private int imageCount;
    private List<ColorImageCountEntity> colorList;
    private List<ImageCategoryEntity> categoryList;
    private String appearanceImage;
    private List<PanoramaCar> panoramaImageList;

    public List<ImageGroupEntity> getModelCountGroupList() {
        return modelCountGroupList;
    }

    public void setModelCountGroupList(List<ImageGroupEntity> modelCountGroupList) {
        this.modelCountGroupList = modelCountGroupList;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<ColorImageCountEntity> getColorList() {
        return colorList;
    }

    public void setColorList(List<ColorImageCountEntity> colorList) {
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

    public List<PanoramaCar> getPanoramaImageList() {
        return panoramaImageList;
    }

    public void setPanoramaImageList(List<PanoramaCar> panoramaImageList) {
        this.panoramaImageList = panoramaImageList;
    }
}
