/*
 * A title row of type 0, with a fixed title, an optional subtitle and an optional click callback.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

class PracticeExitTitleModel(
        val title: String,
        var subtitle: String? = "",
        var onClicked: (() -> Unit)? = null
) : PracticeExitItemBaseModel() {
    override fun getItemType(): Int = PracticeExitItemBaseModel.titleType
}
