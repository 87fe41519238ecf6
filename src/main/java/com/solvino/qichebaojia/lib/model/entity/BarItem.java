package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class BarItem implements Serializable {
    private String title;
    public boolean showMore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BarItem(String title, boolean showMore) {
        this.title = title;
        this.showMore = showMore;
    }
}
