/*
 * Divider row model carrying a boxed color that stays null when built with the no-argument
 * constructor. Its kind is always DIVIDER, and its setter does nothing.
 */
package com.zenranix.elrozo.android.main.model;

public class DividerModel implements BaseElroZoModel {
    private Integer color;

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public DividerModel(Integer color) {
        this.color = color;
    }

    public DividerModel() {
    }

    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.DIVIDER;
    }

    public void setElroZoType(ElroZoItemType type) {
    }
}
