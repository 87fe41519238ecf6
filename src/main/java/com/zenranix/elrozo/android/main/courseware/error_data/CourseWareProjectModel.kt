/*
 * Top of a three-level tree: a project holds chapter models, and each chapter holds lecture
 * models; both lists default to null.
 */
package com.zenranix.elrozo.android.main.courseware.error_data

import cn.callalin.android.ui.framework.mvp.BaseModel

public data class CourseWareProjectModel(var projectId: Long? = 0,
                                         var projectName: String? = "",
                                         var chapterList: List<CourseWareChapterModel>? = null) : BaseModel {
}
