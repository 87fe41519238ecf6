package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class AskPriceQuestionEntity implements Serializable {
    private String options;
    private String title;
    private String description;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
