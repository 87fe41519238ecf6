/*
 * An error-list row that groups several special-item models into one entry; view type 6.
 */
package com.zenranix.elrozo.android.my_error.model

data class ErrorListItemGroupSpecialModel(var specificModels: List<ErrorListItemSpecialModel>? = ArrayList()) : ErrorListBaseModel() {
    override fun getType(): Int {
        return 6
    }
}
