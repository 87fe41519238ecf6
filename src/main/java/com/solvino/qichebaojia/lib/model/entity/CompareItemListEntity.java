package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class CompareItemListEntity implements Serializable {
    private List<CategoryListEntity> categoryList;
    private String appearanceImage;

    public List<CategoryListEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListEntity> categoryList) {
        this.categoryList = categoryList;
    }

    public String getAppearanceImage() {
        return appearanceImage;
    }

    public void setAppearanceImage(String appearanceImage) {
        this.appearanceImage = appearanceImage;
    }
}
