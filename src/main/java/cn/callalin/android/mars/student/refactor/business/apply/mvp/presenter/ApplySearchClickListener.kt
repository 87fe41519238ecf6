/*
 * Shared stateless click handler that opens the apply search screen from the clicked view's
 * context, then logs a search statistics event.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity

internal object ApplySearchClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ApplySearchActivity.launch(v.context)
        StatLogger.logEvent("evtetec201605", "搜索-报名首页")
    }

}
