/*
 * Shows a transparent dialog that asks the user to turn on push notifications and logs both its
 * display and the tap on its open button. The open button goes to this app's system details page
 * and then closes the dialog. The companion's showIfNeeded decides whether to show it, using the
 * system notification setting and a per-key count in AppPreferences. It passes the count to
 * incrementTimes before creating and showing the dialog.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.NotificationManagerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import com.zenranix.elrozo.android.dialog.SafeDialogFragment

import jiakaokeyi.app.good.R

import app.booking.StatLogger

/**
 * Created only through showIfNeeded in the code shown, which is the place that gates when it
 * appears.
 */
class OpenPushDialog : SafeDialogFragment() {
    override fun getTheme(): Int {
        return R.style.mars_transparent_dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_open_push, container, false)
        val tvOpen = view.findViewById<View>(R.id.tv_open) as TextView
        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView

        ivClose.setOnClickListener { dismiss() }
        tvOpen.setOnClickListener {
            // Copies the nullable activity into a local, so it is checked once and then used as
            // non-null.
            val activity = activity
            if (activity != null) {
                // Opens this app's system settings page so notifications can be enabled
                val localIntent = Intent()
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // A "package" URI holding this app's package name selects which app's details page
                // opens.
                localIntent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(localIntent)
            }
            // The dialog is dismissed even when no activity is available, so the tap always closes
            // it.
            dismiss()
            StatLogger.logEvent("evtetec201605", "约课-去开启-推送通知弹窗")
        }

        // Logged every time the view is created, which counts each showing.
        StatLogger.logEvent("evtetec201605", "约课-推送通知弹窗呼出")
        return view
    }

    companion object {

        /**
         * Kept in the companion, so every instance and showIfNeeded read the same preference key
         * through getPushKey.
         */
        private var openPushKey = "open_push"

        fun getPushKey(): String {
            return openPushKey
        }

        /**
         * Needs no Activity for the check, because the notification state is read through the
         * context from CallalinConfig.
         */
        fun showIfNeeded(fragmentManager: FragmentManager) {
            // Only shown while notifications are off and the stored count is below 2
            if (!NotificationManagerCompat.from(CallalinConfig.getContext()).areNotificationsEnabled()) {
                // A count of 0 or 1 lets the dialog show, and 2 or more stops it.
                val times = AppPreferences.getTimes(getPushKey())
                if (times < 2) {
                    // The count is updated before the dialog is built, so it changes even if
                    // showing does not happen afterwards.
                    AppPreferences.incrementTimes(getPushKey(), times)
                    val dialog = OpenPushDialog()
                    dialog.show(fragmentManager, "打开推送")
                }
            }
        }
    }
}
