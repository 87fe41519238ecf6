/*
 * Binds the Q&A entry on the school detail page. bind passes the model to bindDetail, which skips
 * setup on null and otherwise makes a tap on tvAsk invoke askClickCallback. The detail's fields
 * are never read, and an unset callback makes the tap do nothing.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaAskView
import cn.callalin.android.ui.framework.mvp.BasePresenter

/**
 * @desc    驾校详情问答模块Presenter
 */
class SchoolDetailWendaAskPresenter(view: SchoolDetailWendaAskView) : BasePresenter<SchoolDetailWendaAskView, EvteTecDetail>(view) {

    var askClickCallback: (() -> Unit)? = null

    override fun bind(model: EvteTecDetail?) {
        bindDetail(model)
    }

    fun bindDetail(detail: EvteTecDetail?) {
        if (detail == null) return

        view.tvAsk.setOnClickListener {
            askClickCallback?.invoke()
        }
    }
}
