/*
 * Adapts a courseware video record to the question video interface. It keys the video by question
 * id and collects the non-empty low, middle and high URLs into one playback bundle with the cover
 * image.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity

class QuestionKejianVideoModel : CoursewareVideoModel(), QuestionBaseVideoModel {
    var questionId: Int = 0

    /**
     * With questionId 42 this gives "1|42". The id defaults to 0 until questionId is set.
     */
    override fun getVideoId(): String = "1|${questionId}"

    override fun getCommonVideoData(): VideoCommonData? {
        val list = arrayListOf<VideoEntity>()
        if (StringUtils.isNotEmpty(videoUrlL)) {
            list.add(VideoEntity(videoUrlL, VideoDesc.LOW))
        }
        if (StringUtils.isNotEmpty(videoUrlM)) {
            list.add(VideoEntity(videoUrlM, VideoDesc.MIDDLE))
        }
        if (StringUtils.isNotEmpty(videoUrlH)) {
            list.add(VideoEntity(videoUrlH, VideoDesc.HIGH))
        }
        // When no quality level has a URL it returns null, not an empty bundle, so callers must
        // handle a question with no video.
        if (CollectionUtils.isEmpty(list)) {
            return null
        }

        return VideoCommonData(list, "", imageUrl)
    }
}
