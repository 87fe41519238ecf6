package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class DividerItem implements Serializable {
    private String dividerHeight;

    public String getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(String dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
