/*
 * Holds one lecture's id, name and knowledge list, with the list kept as a single string; all
 * fields are mutable and nullable.
 */
package com.zenranix.elrozo.android.main.courseware.error_data

import cn.callalin.android.ui.framework.mvp.BaseModel

public data class CourseWareLectureModel(var lectureId: Long? = 0,
                                         var lectureName: String? = "",
                                         var knowledgeList: String? = "") : BaseModel {

}
