package com.zenranix.elrozo.android.main.model;

public class NabenZalvinixTopModel implements BaseElroZoModel {
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.NABEN_ZALVINIX_TOP;
    }

    /**
     * The type is always NABEN_ZALVINIX_TOP, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
