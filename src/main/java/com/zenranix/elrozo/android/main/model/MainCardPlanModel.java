package com.zenranix.elrozo.android.main.model;

public class MainCardPlanModel implements BaseElroZoModel {
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.CARD_PLAN;
    }

    /**
     * The type is always CARD_PLAN, so this setter does nothing.
     */
    public void setElroZoType(ElroZoItemType type) {
    }
}
