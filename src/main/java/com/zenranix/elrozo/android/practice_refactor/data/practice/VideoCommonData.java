/*
 * Carries what a video player needs: the video entities, a title, a cover image URL, a start
 * position and a question id. The constructor sets the first three; seekTo and questionId stay
 * zero until set. Java serialization of this object also serializes the videos list, so it
 * succeeds only when that list and its VideoEntity items are Serializable.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity;

import java.io.Serializable;
import java.util.List;

public class VideoCommonData implements Serializable {
    private List<VideoEntity> videos;
    private String videoTitle;
    private String imgUrl;

    private long seekTo;
    private int questionId;

    public VideoCommonData(List<VideoEntity> videos, String videoTitle, String imgUrl) {
        this.videos = videos;
        this.videoTitle = videoTitle;
        this.imgUrl = imgUrl;
    }

    public List<VideoEntity> getVideos() {
        return videos;
    }

    public VideoCommonData setVideos(List<VideoEntity> videos) {
        this.videos = videos;
        return this;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public VideoCommonData setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public VideoCommonData setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public long getSeekTo() {
        return seekTo;
    }

    public VideoCommonData setSeekTo(long seekTo) {
        this.seekTo = seekTo;
        return this;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Unlike the other setters it returns void, so it cannot be followed in a chain.
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
