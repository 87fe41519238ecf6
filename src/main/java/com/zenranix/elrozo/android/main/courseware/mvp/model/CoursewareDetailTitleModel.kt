/*
 * Bundles title, total, share flag, chapter, project and video fields, tagged as
 * COURSEWARE_TYPE_DETAIL_TITLE. Every field has a default, so the model can be built with no
 * arguments.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

/**
 * hideShare is nullable even though it defaults to false, so readers must handle null separately
 * from false.
 */
data class CoursewareDetailTitleModel(
        var title: String? = null,
        var total: String? = null,
        var hideShare: Boolean? = false,
        var chapterId: Long? = null,
        var id: Int? = null,
        var projectId: Int = 0,
        var videoSubTitle: String? = "",
        var videoImage: String? = ""
) : CoursewareBaseModel {

    override fun getCoursewareType(): CoursewareType =CoursewareType.COURSEWARE_TYPE_DETAIL_TITLE

}
