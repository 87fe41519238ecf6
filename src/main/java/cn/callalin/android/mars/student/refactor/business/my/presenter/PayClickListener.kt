/*
 * Click handler that opens the pay URL of the school detail it was created with, through the app's
 * URL router.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import navigation.UrlRouter

internal class PayClickListener(private val detail: EvteTecDetail) : View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.openUrl(detail.payURL)
    }
}
