package com.zenranix.elrozo.android.main.model;

public class MainSecondAdModel implements BaseElroZoModel {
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
        return ElroZoItemType.MAIN_SECOND_AD;
    }

    /**
     * The type is always MAIN_SECOND_AD, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
