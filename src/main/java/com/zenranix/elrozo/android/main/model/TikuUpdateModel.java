package com.zenranix.elrozo.android.main.model;

public class TikuUpdateModel implements BaseElroZoModel {
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.TIKU_UPDATE;
    }

    /**
     * The type is always TIKU_UPDATE, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
