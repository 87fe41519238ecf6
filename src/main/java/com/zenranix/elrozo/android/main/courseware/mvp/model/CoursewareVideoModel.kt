/*
 * Carries the data of one courseware video entry as mutable properties, and identifies itself
 * through CoursewareBaseModel as list content by returning a fixed courseware type.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

/**
 * All properties default to null except isPlaying, which starts false, and projectId, which is
 * non-null and starts at 0.
 */
open class CoursewareVideoModel(
        var articleId: Long? = null,
        var commentCount: String? = null,
        var chapterId: Long? = null,
        var duration: Long? = null,
        var id: Int? = null,
        var knowledgeList: String? = null,
        var questionCount: Long? = null,
        var subTitle: String? = null,
        var title: String? = null,
        var imageUrl: String? = null,
        var videoUrlH: String? = null,
        var videoUrlL: String? = null,
        var videoUrlM: String? = null,
        var isPlaying: Boolean ? = false,
        var chapterName: String? = null,
        var projectName : String? = null,
        var projectId: Int = 0
): CoursewareBaseModel {

    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    override fun getCoursewareType(): CoursewareType {
        return CoursewareType.COURSEWARE_TYPE_LIST_CONTENT
    }
}
