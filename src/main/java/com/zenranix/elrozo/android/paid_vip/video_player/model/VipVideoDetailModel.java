package com.zenranix.elrozo.android.paid_vip.video_player.model;

import java.io.Serializable;

/**
 * One VIP video with how much of it the user has watched.
 */
public class VipVideoDetailModel extends VideoBaseModel implements Serializable {
    private String id;
    private String subject;
    private String imageUrl;
    private long duration;
    private long viewedDuration;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getViewedDuration() {
        return viewedDuration;
    }

    public void setViewedDuration(long viewedDuration) {
        this.viewedDuration = viewedDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
