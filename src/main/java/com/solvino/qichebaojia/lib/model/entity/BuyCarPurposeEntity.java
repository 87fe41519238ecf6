package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class BuyCarPurposeEntity implements Serializable {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
