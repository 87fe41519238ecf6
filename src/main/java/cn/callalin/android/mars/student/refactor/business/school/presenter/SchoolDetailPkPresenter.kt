/*
 * Shows a school's name and logo in a compare entry view, and makes a click open SchoolPkActivity
 * with that detail and log a stat event. bind forwards to renderDetail.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View

import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger

import jiakaokeyi.app.good.R

class SchoolDetailPkPresenter : BasePresenter<SchoolDetailPkView, EvteTecDetail> {
    constructor(view: SchoolDetailPkView) : super(view)

    override fun bind(model: EvteTecDetail?) {
        renderDetail(model)
    }

    fun renderDetail(detail: EvteTecDetail?) {
        // A null detail skips everything, including setting the click listener, so any listener
        // set by an earlier bind stays on the view.
        detail?.run {
            view.getTvSchoolName().text = detail.name
            view.getLogo().displayImage(detail.logo, R.drawable.evtetec__bg_morentu)

            // The listener captures the detail passed to this call.
            view.setOnClickListener(View.OnClickListener {
                SchoolPkActivity.launch(view.context, detail)
                StatLogger.logEvent("evtetec201605", "驾校对比-去比较-驾校详情")
            })
        }
    }
}
