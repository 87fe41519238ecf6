/*
 * Singleton click handler that logs a statistics event, then calls openKehuoMarket; one stateless
 * instance serves every view using it.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.my.openKehuoMarket

internal object DownloadClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        StatLogger.logEvent("evtetec201605", "我的-立即下载")
        openKehuoMarket()
    }
}
