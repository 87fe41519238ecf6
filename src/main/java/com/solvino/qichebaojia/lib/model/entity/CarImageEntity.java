package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarImageEntity implements Serializable {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
