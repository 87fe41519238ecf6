/*
 * Holds one project's courseware header, with icon URL, name and project id, plus its chapter
 * entries.
 */
package com.zenranix.elrozo.android.main.courseware.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * Every field is nullable; the entry list starts as an empty mutable list.
 */
class CoursewareBaseData (var detailList: MutableList<CoursewareEntryData>? = mutableListOf(),
                          var iconUrl: String? = null,
                          var name: String? = null,
                          var projectId: Int? = null): BaseModel
