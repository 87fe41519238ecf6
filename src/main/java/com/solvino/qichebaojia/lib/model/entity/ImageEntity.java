package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    private String smallUrl;

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }
}
