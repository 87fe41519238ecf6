/*
 * An error-list row for a courseware chapter, holding its title and lecture rows; view type 4.
 */
package com.zenranix.elrozo.android.my_error.model

data class ErrorListCourseWareChapterModel(var chapterTitle: String? = null,
                                           var coursewareList: List<ErrorListCourseWareLectureModel>? = ArrayList()) : ErrorListBaseModel() {

    override fun getType(): Int {
        return 4
    }

}
