/*
 * Describes a list row whose type is allErrorItemType; every property has a default, so the row
 * can be built with no arguments and filled in later.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

import com.zenranix.elrozo.android.practice.data.Question

class PracticeExitHistoryErrorItemModel(
        var index: Int = 0,
        var tagId: Int? = null,
        var tagName: String? = "",
        var tagSubName: String? = "",
        var questionList: List<Question>? = null,
        var onClicked: (() -> Unit)? = null
) : PracticeExitItemBaseModel() {

    override fun getItemType(): Int = PracticeExitItemBaseModel.allErrorItemType
}
