/*
 * A row model with no data; getItemType reports relativePracticeAdType, which is 6.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

class PracticeExitRelativePracticeAdModel : PracticeExitItemBaseModel() {
    override fun getItemType(): Int {
        return PracticeExitItemBaseModel.relativePracticeAdType
    }

}
