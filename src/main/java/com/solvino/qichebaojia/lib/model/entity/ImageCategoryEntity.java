package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ImageCategoryEntity implements Serializable {
    private Long id;
    private int imageCount;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
