/*
 * Carries a knowledge text, question count and id, tagged as COURSEWARE_TYPE_DETAIL_TABLE.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

/**
 * id is the only argument without a default, so every construction must supply it.
 */
data class CoursewareDetailTableModel(
        var knowledgeList: String? = null,
        var questionCount: Long? = null,
        var id:Int
) : CoursewareBaseModel {

    override fun getCoursewareType() = CoursewareType.COURSEWARE_TYPE_DETAIL_TABLE

}
