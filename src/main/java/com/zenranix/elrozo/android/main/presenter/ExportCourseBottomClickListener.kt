/*
 * Click handler that navigates through UrlRouter to the second express entry's navProtocol, read
 * from the model at click time.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View

import com.zenranix.elrozo.android.main.model.ExportCourseModel

import navigation.UrlRouter

internal class ExportCourseBottomClickListener(private val model: ExportCourseModel) : View.OnClickListener {

    override fun onClick(v: View) {
        UrlRouter.navigate(model.exportModel.express[1].navProtocol)
    }
}
