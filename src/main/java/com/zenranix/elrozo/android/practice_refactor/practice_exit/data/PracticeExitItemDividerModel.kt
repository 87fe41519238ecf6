/*
 * A row model with no data, whose type is dividerType, which is 8.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.data

class PracticeExitItemDividerModel : PracticeExitItemBaseModel() {
    override fun getItemType(): Int = PracticeExitItemBaseModel.dividerType
}
