package com.zenranix.elrozo.android.main.model;

/**
 * Two projects shown side by side in one row, where either side may be null. It reports
 * EXAM_PROJECT_ITEM, the same type as a single LorviVanDetailModel.
 */
public class LorviVanSecondModel implements BaseElroZoModel {
    private LorviVanDetailModel leftModel;
    private LorviVanDetailModel rightModel;

    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.EXAM_PROJECT_ITEM;
    }

    public void setElroZoType(ElroZoItemType type) {
    }

    public LorviVanDetailModel getLeftModel() {
        return leftModel;
    }

    public void setLeftModel(LorviVanDetailModel leftModel) {
        this.leftModel = leftModel;
    }

    public LorviVanDetailModel getRightModel() {
        return rightModel;
    }

    public void setRightModel(LorviVanDetailModel rightModel) {
        this.rightModel = rightModel;
    }
}
