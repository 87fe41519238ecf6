/*
 * Lets a question's video source provide nullable player data and a video id. Two int constants
 * tag the video type.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import android.support.annotation.Nullable;

import cn.callalin.android.ui.framework.mvp.BaseModel;

public interface QuestionBaseVideoModel extends BaseModel {
    int QUESTION_VIDEO_TYPE_SHORT = 0;
    int QUESTION_VIDEO_TYPE_KEJIAN = 1;

    @Nullable
    VideoCommonData getCommonVideoData();

    String getVideoId();
}
