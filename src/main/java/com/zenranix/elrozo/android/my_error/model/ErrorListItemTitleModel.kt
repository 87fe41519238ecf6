/*
 * Model for a title row in the error list; it reports view type 1.
 */
package com.zenranix.elrozo.android.my_error.model

data class ErrorListItemTitleModel(var title : String? = null) : ErrorListBaseModel(){
    override fun getType() = 1
}
