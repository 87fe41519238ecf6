/*
 * An error-list row for a chapter of wrong questions, carrying a title, the questions, a position
 * and a chapter number that defaults to 0; view type 3.
 */
package com.zenranix.elrozo.android.my_error.model

import com.zenranix.elrozo.android.practice.data.Question

data class ErrorListItemChapterModel(var title: String? = null,
                                     var errorLists: List<Question>? = null,
                                     var position: Int? = null,
                                     var chapter: Int? = 0) : ErrorListBaseModel() {
    override fun getType(): Int {
        return 3
    }
}
