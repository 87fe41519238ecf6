/*
 * Holds an optional chapter name, total text and icon, tagged as COURSEWARE_TYPE_LIST_TITLE.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

data class CoursewareEntryTitleModel(
        var chapterName: String? = null,
        var total: String? = null,
        var icon: String? = null
) : CoursewareBaseModel {

    /**
     * Type checks on this model match COURSEWARE_TYPE_LIST_TITLE.
     */
    override fun getCoursewareType() = CoursewareType.COURSEWARE_TYPE_LIST_TITLE

}
