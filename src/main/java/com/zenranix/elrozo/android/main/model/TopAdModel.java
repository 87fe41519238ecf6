package com.zenranix.elrozo.android.main.model;

public class TopAdModel implements BaseElroZoModel {
    private int id;
    private boolean firstShow = true;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.TOP_AD;
    }

    /**
     * The type is always TOP_AD, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
