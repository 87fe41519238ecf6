/*
 * Wraps a list of CoursewareVideoModel items tagged as COURSEWARE_TYPE_DETAIL_LIST.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

/**
 * Each instance gets its own empty list by default, but the property is nullable and null may
 * still be assigned.
 */
data class CoursewareDetailListModel(
        var lectureDataList: MutableList<CoursewareVideoModel>? = mutableListOf()
) : CoursewareBaseModel {

        override fun getCoursewareType(): CoursewareType =CoursewareType.COURSEWARE_TYPE_DETAIL_LIST

}
