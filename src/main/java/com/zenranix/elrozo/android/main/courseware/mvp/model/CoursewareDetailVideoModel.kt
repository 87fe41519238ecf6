package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

/**
 * A lecture video shown as a row of the courseware detail list.
 */
class CoursewareDetailVideoModel : CoursewareVideoModel() {
    override fun getCoursewareType(): CoursewareType {
        return CoursewareType.COURSEWARE_TYPE_DETAIL_VIDEO
    }
}
