package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class YearAndMonth implements Serializable {
    private String year;
    private String tagName;
    private String month;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
