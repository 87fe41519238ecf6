package com.solvino.qichebaojia.lib.app.homepage;

import java.io.Serializable;

/**
 * A short video on the car-price home page, as the short-video list sends it.
 */
public class HomePageVideoItem implements Serializable {
    private long id;
    private String title;
    private String coverImage;
    private long hitCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }
}
