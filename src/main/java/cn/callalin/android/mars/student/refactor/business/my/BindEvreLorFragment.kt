/*
 * Dialog that asks whether the user already has a school. Its two buttons forward clicks to
 * listeners set by the host and log an event. The host must assign the listeners before a tap; a
 * null listener means the click only logs.
 */
package cn.callalin.android.mars.student.refactor.business.my

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.my.view.DialogBindSchoolView
import jiakaokeyi.app.good.R
import app.booking.StatLogger

class BindEvreLorFragment : DialogFragment() {
    var recommendListener: View.OnClickListener? = null
    var bindListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs once each time the fragment is created, not on each dialog rebuild.
        StatLogger.logEvent("evtetec201605", "我的-意向驾校弹窗")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__dialog)
        val view = DialogBindSchoolView.loadFromContext(context)

        // Width is fixed at 320dp converted to pixels, and the height wraps the content.
        dialog.setContentView(view as View, ViewGroup.LayoutParams(DimensionUtils.dip2px(320F), ViewGroup.LayoutParams.WRAP_CONTENT))

        view.tvNo.setOnClickListener {
            // The listener runs before logging, and the dialog is not dismissed here, so closing
            // it is up to the listener.
            recommendListener?.onClick(it)
            StatLogger.logEvent("evtetec201605", "我的-帮我推荐")
        }
        view.tvHas.setOnClickListener {
            bindListener?.onClick(it)
            StatLogger.logEvent("evtetec201605", "我的-绑定驾校")
        }

        return dialog
    }

}
