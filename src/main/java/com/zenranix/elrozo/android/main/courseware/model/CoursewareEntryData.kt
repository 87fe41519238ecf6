/*
 * Describes one chapter entry with its lecture video models; unlike CoursewareData, the chapter id
 * here is kept as a String.
 */
package com.zenranix.elrozo.android.main.courseware.model

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareVideoModel

/**
 * The list starts empty, but it can still be set to null.
 */
data class CoursewareEntryData(var lectureDataList: MutableList<CoursewareVideoModel>? = mutableListOf(),
                               var chapterId: String? = null,
                               var chapterName: String? = null) : BaseModel
