package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class Audio implements Serializable {
    private long id;
    private String title;
    private String playUrl;
    private String coverImage;
    private long duration;
    private long createTime;
    private WeMedia weMedia;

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

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public WeMedia getWeMedia() {
        return weMedia;
    }

    public void setWeMedia(WeMedia weMedia) {
        this.weMedia = weMedia;
    }
}
