/*
 * Shows a fixed-width dialog that starts a course booking for the user's coach when tapped, and
 * sends the user to login first if needed. A login broadcast receiver, registered on the app
 * context in onCreate, sets a flag. onResume reads that flag to retry the booking once the user
 * comes back logged in. Any booking attempt clears notifyOnDestroy, so the dismiss listener fires
 * in onDestroy only if requestBooking never ran. The receiver is unregistered in onDestroy, which
 * pairs it with the registration in onCreate.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.ViewGroup
import app.booking.StatLogger
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogVideoOrderView
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import com.zenranix.elrozo.android.utils.LoginHelper
import inquiry.select.CoachPickListener
import jiakaokeyi.app.good.R

class VideoOrderDialogFragment : DialogFragment() {

    interface DismissListener {
        /**
         * 在Fragment 的onDestroy 阶段调用，通知执行后续操作
         * 发起预约后不会调用
         */
        fun onDismiss()
    }

    private var dismissListener: DismissListener? = null
    /**
     * Set to false by requestBooking, even when that call only opens login and the user never
     * finishes it.
     */
    var notifyOnDestroy = true
    //账号状态监听
    var receiver = MyBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatLogger.logEvent("evtetec201605", "预约练车-弹窗呼出")
        val filter = IntentFilter()
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED")
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set while the login screen is in front. Resetting it after one retry stops a
        // later resume from booking a second time.
        if (receiver.loggedIn) {
            requestBooking()
            receiver.loggedIn = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        val videoOrderView = DialogVideoOrderView.inflate(context)
        // The width is fixed at 290dp converted to pixels, and the height wraps the content.
        dialog.setContentView(videoOrderView, ViewGroup.LayoutParams(DimensionUtils.dip2px(290f), ViewGroup.LayoutParams.WRAP_CONTENT))
        // Dismissing through the cancel icon leaves notifyOnDestroy true, so the dismiss listener
        // still fires.
        videoOrderView.ivCancel.setOnClickListener { dismiss() }
        videoOrderView.setOnClickListener {
            // 立即预约
            StatLogger.logEvent("evtetec201605", "预约练车-预约练车点击")
            requestBooking()
        }
        return dialog
    }

    /**
     * When logged out, this opens login and leaves the dialog open for the onResume retry. When
     * logged in with an attached activity, it books with the current coach, or waits for one to be
     * picked, and then dismisses. When there is no activity, it only clears the flag.
     */
    private fun requestBooking() {
        notifyOnDestroy = false
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLogin) {
            LoginHelper.login(context)
        } else if (activity != null) {
            if (MyCoachManager.currentCoach == null) {

                MyCoachManager.notifyListeners()
                MyCoachManager.addListener(object : CoachPickListener {
                    override fun onCoachSelected(coachInfo: MyCoachEntity?) {
                        bookCourse(coachInfo)

                        // The listener removes itself after its first callback, so a later coach
                        // selection does not book a second time.
                        MyCoachManager.removeListener(this)
                    }
                })
            } else {
                bookCourse(MyCoachManager.currentCoach)
            }
            // The dialog is dismissed right away, even if the coach callback is still pending.
            // MyCoachManager, not the dialog, keeps that listener alive.
            dismiss()
        }
    }

    /**
     * Only the first entry of itemList goes into the model. A null coach or an empty list books
     * with an untouched model.
     */
    private fun bookCourse(coachInfo: MyCoachEntity?) {
        val model = BookingCourseModel()
        if (coachInfo != null && CollectionUtils.isNotEmpty(coachInfo.itemList)) {
            model.transformZalroNexEntity(coachInfo.itemList[0])
        }
        app.booking.bookCourse(model)
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getContext().unregisterReceiver(receiver)
        if (notifyOnDestroy && dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }

    fun getDismissListener(): DismissListener? {
        return dismissListener
    }

    fun setDismissListener(dismissListener: DismissListener?) {
        this.dismissListener = dismissListener
    }

    class MyBroadcastReceiver : BroadcastReceiver() {
        var loggedIn = false

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == "cn.callalin.android.account.ACTION_LOGINED") {
                loggedIn = true
            }
        }
    }

    companion object Factory {
        fun create(): VideoOrderDialogFragment {
            return VideoOrderDialogFragment()
        }
    }

}
