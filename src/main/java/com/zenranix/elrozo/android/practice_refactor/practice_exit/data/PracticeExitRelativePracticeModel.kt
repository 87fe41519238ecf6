/*
 * A row with a fixed title and subtitle and an optional click callback, reporting
 * relativePracticeType, which is 5.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

class PracticeExitRelativePracticeModel(
        val title:String,
        val subTitle:String,
        var onClicked: (() -> Unit)? = null
) : PracticeExitItemBaseModel() {
    override fun getItemType(): Int {
        return PracticeExitItemBaseModel.relativePracticeType
    }
}
