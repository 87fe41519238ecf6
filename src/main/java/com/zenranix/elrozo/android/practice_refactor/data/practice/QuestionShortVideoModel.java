/*
 * Describes one short video attached to a question and turns it into the VideoCommonData that the
 * player takes. Fields are filled through chained setters. getCommonVideoData then wraps the URL
 * as a single MIDDLE VideoEntity with the cover image, and getVideoId chooses an id for the video.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import android.support.annotation.Nullable;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc;
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionShortVideoModel implements BaseModel, QuestionBaseVideoModel {
    /**
     * Only read by getVideoId; it has a setter but no getter.
     */
    private String videoReceiverId;
    private long id;
    private String videoImage;
    private String videoUrl;
    private String title;
    private int questionId;

    public long getId() {
        return id;
    }

    public QuestionShortVideoModel setId(long id) {
        this.id = id;
        return this;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public QuestionShortVideoModel setVideoImage(String videoImage) {
        this.videoImage = videoImage;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public QuestionShortVideoModel setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public QuestionShortVideoModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getQuestionId() {
        return questionId;
    }

    public QuestionShortVideoModel setQuestionId(int questionId) {
        this.questionId = questionId;
        return this;
    }

    public QuestionShortVideoModel setVideoReceiverId(String videoReceiverId) {
        this.videoReceiverId = videoReceiverId;
        return this;
    }

    @Nullable
    @Override
    public VideoCommonData getCommonVideoData() {
        // When StringUtils reports the URL empty, nothing is built and null is returned, so
        // callers must check the result, as the Nullable mark says.
        if (StringUtils.isEmpty(videoUrl)) {
            return null;
        }
        // Exactly one entry, tagged MIDDLE. The title is passed as an empty string, and videoImage
        // becomes the cover URL.
        List<VideoEntity> list = new ArrayList<>();
        list.add(new VideoEntity(videoUrl, VideoDesc.MIDDLE));
        return new VideoCommonData(list, "", videoImage);
    }

    @Override
    public String getVideoId() {
        // A non-empty receiver id wins. Otherwise the id is built from the question id, so
        // questionId 42 gives "0|42". The id field plays no part.
        return StringUtils.isNotEmpty(videoReceiverId) ? videoReceiverId : "0|" + questionId;
    }
}
