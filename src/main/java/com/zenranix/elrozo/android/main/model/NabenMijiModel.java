package com.zenranix.elrozo.android.main.model;

public class NabenMijiModel implements BaseElroZoModel {
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.NABEN_MIJI;
    }

    /**
     * The type is always NABEN_MIJI, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
