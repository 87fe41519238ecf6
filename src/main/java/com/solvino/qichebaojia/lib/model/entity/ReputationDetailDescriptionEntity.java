package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class ReputationDetailDescriptionEntity implements Serializable {
    private String title;
    private String subTitle;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
