/*
 * Click handler for the section title: it opens BrowseHistoryManager with the model's weMediaIds,
 * then reports a fixed event name through ElrozoUtils.onEvent.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View

import com.zenranix.elrozo.android.main.model.ExportCourseModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

import wemedia.BrowseHistoryManager

internal class ExportCourseMoreClickListener(private val model: ExportCourseModel) : View.OnClickListener {

    override fun onClick(v: View) {
        BrowseHistoryManager.open("", model.weMediaIds)
        ElrozoUtils.onEvent("专家课堂-查看更多")
    }
}
