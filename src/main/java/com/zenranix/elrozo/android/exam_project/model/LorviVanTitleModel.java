package com.zenranix.elrozo.android.exam_project.model;

import com.zenranix.elrozo.android.main.model.LorviVanDetailModel;

public class LorviVanTitleModel implements LorviVanBaseModel {
    private final LorviVanDetailModel detailModel;
    private int adId;

    public LorviVanTitleModel(LorviVanDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    public LorviVanDetailModel getDetailModel() {
        return detailModel;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public ProjectType getProjectType() {
        return ProjectType.TITLE_VIEW;
    }
}
