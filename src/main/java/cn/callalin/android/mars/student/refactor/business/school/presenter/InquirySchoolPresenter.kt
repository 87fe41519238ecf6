/*
 * Makes an InquirySchoolView submit a school inquiry when it is tapped. bindLearnProcess builds a
 * listener that records the inquiry source on the InquiryStatusManager instance and submits
 * through a new InquiryManager configured from the LearnProcessModel. It then logs a statistics
 * event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.mars.student.refactor.business.school.view.InquirySchoolView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class InquirySchoolPresenter(view: InquirySchoolView) : BasePresenter<InquirySchoolView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        bindLearnProcess(model as LearnProcessModel)
    }

    fun bindLearnProcess(model: LearnProcessModel?) {
        with(view) {
            // The return leaves bindLearnProcess, so a null model keeps any listener set by an
            // earlier bind.
            model ?: return

            val clickListener = View.OnClickListener {
                // This is set before submitInquiry is called, so it already holds this value when
                // the submission starts.
                InquiryStatusManager.getInstance().currentSource = "learn_bus_process_clue"
                // A new InquiryManager is created on each tap, and its fields are assigned before
                // submitInquiry is called with the school id.
                InquiryManager().apply {
                    targetInquiryType = model.targetInquiryType
                    schoolName = model.evtetecName
                    source = "7"
                    submitInquiry(model.evtetecId, InquiryTargetType.SCHOOL)
                }

                StatLogger.logDefaultEvent("学车流程页-去咨询-点击")
            }

            setOnClickListener(clickListener)
        }
    }
}
