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
}
