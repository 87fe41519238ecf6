package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class DividerItem implements Serializable {
    private int dividerHeight;

    public int getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public DividerItem(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }
}
