package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ImageListEntity implements Serializable {
    private int order;
    private String imageUrl;
    private String name;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
