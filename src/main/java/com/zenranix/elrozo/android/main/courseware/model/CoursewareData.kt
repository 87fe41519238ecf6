/*
 * Describes one chapter, with its id, name and lecture video models; every field is nullable and
 * defaults to null or an empty list.
 */
package com.zenranix.elrozo.android.main.courseware.model

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel

data class CoursewareData(var chapterId: Int? = null,
                          var chapterName: String? = null,
                          var lectureDataList: MutableList<CoursewareVideoModel>? = mutableListOf()) : BaseModel
