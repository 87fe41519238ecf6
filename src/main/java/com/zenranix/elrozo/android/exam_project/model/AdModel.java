package com.zenranix.elrozo.android.exam_project.model;

public class AdModel implements LorviVanBaseModel {
    private int adId;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public ProjectType getProjectType() {
        return ProjectType.BANNER_AD;
    }
}
