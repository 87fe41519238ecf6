/*
 * Holds one chapter: its id, its name and a nullable list of lecture models; every field is
 * mutable and nullable.
 */
package com.zenranix.elrozo.android.main.courseware.error_data

import cn.callalin.android.ui.framework.mvp.BaseModel

public data class CourseWareChapterModel(var chapterId: Long? = 0,
                                    var chapterName: String? = "",
                                    var knowledgeLectureDataList: List<CourseWareLectureModel>? = null) : BaseModel {
}
