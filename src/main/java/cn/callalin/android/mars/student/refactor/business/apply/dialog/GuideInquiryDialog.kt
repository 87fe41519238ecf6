/*
 * Invites the user to try the inquiry flow. A display event is logged while the view is built. The
 * cancel icon only dismisses, while the action button dismisses, records the entry source in
 * InquiryStatusManager, starts InquiryActivity and logs a click event.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.booking.StatLogger
import app.dialog.TransparentDialogBase
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager

import jiakaokeyi.app.good.R

class GuideInquiryDialog : TransparentDialogBase() {
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_guide_inquiry, container, false).apply {
            val ivCancel = findViewById<ImageView>(R.id.iv_cancel)
            val tvEnjoy = findViewById<TextView>(R.id.tv_enjoy)

            ivCancel.setOnClickListener {
                dismiss()
            }

            tvEnjoy.setOnClickListener {
                dismiss()
                val statusManager = InquiryStatusManager.getInstance()
                // The source is set before the activity starts, so it is already in place when
                // InquiryActivity launches.
                statusManager.setCurrentSource("2:homepage-entrance")
                // Uses the hosting activity, which is read after dismiss has been requested.
                InquiryActivity.startFromLaunch(activity, false)
                StatLogger.logDefaultEvent("学员询价-立即体验-引导1VN线索弹窗-报名首页")
            }

            // Because this is logged in onCreateView, it fires each time the view is created, not
            // only on the first show.
            StatLogger.logDefaultEvent("学员询价-引导1VN线索弹窗呼出-报名首页")
        }
    }
}
