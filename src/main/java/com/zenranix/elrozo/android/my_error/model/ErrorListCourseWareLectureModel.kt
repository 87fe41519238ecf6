/*
 * An error-list row for one courseware lecture, holding its title and its wrong questions; view
 * type 5.
 */
package com.zenranix.elrozo.android.my_error.model

import com.zenranix.elrozo.android.practice.data.Question

data class ErrorListCourseWareLectureModel(var coursewareTitle: String? = null,
                                           var errorQuestionList: List<Question>? = ArrayList()) : ErrorListBaseModel() {
    override fun getType(): Int {
        return 5
    }
}
