/*
 * Groups a chapter's CoursewareVideoModel list with chapter and project identifiers and names,
 * tagged as COURSEWARE_TYPE_ENTRY_ITEM.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.model

import com.zenranix.elrozo.android.main.courseware.model.CoursewareBaseModel
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType

/**
 * index has no default and must always be supplied. chapterId is a String here, unlike the Long
 * chapterId in CoursewareDetailTitleModel.
 */
data class CoursewareEntryItemModel(
        var lectureDataList: MutableList<CoursewareVideoModel>? = mutableListOf(),
        var chapterId: String? = null,
        var chapterName: String? = null,
        var projectId: Int? = null,
        var projectName: String? = null,
        var index:String
) : CoursewareBaseModel {

    override fun getCoursewareType() = CoursewareType.COURSEWARE_TYPE_ENTRY_ITEM

}
