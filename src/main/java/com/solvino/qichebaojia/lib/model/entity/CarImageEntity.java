package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarImageEntity implements Serializable {
    private ImageEntity image;

    public ImageEntity getImage() {
        return image;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }
}
