package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class AskPriceQuestionEntity implements Serializable {
    private List<String> options;
    private String title;
    private String description;

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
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
