package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ColorImageCountEntity implements Serializable {
    private int imageCount;
    private Long id;
    private String name;
    private String colorValue;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }
}
