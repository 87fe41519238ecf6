/*
 * Describes one row of an exam result list: an image resource id, two texts, an optional image URL
 * and a click callback.
 */
package com.zenranix.elrozo.android.exam.result.data

class ExamResultListItemModel(val imgId: Int,
                              val title: String,
                              val subTitle: String,
                              val onClicked: () -> Unit,
                              val imageUrl: String? = null) : ExamResultBaseListItemModel {
    /**
     * Starts as an empty string rather than null.
     */
    var label: String? = ""

    /**
     * Every instance reports item type 0.
     */
    override fun getItemType(): Int = 0
}
