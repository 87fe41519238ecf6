/*
 * Lists the InstructionListModel entries nested in RouteVoiceDetailModel, one
 * Ke3RouteVoiceItemView per entry, each bound by an InstructionListPresenter. Both hooks ignore
 * viewType, so there is a single row layout. The cast in createPresenter depends on createView
 * returning that class.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3RouteVoiceItemView

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import coach.detail.InstructionListPresenter
import adapter.BaseAdapter2

/**
 * 描述：路考语音指令详情
 */
class RouteVoiceDetailAdapter : BaseAdapter2<RouteVoiceDetailModel.InstructionListModel>() {

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return InstructionListPresenter(view as Ke3RouteVoiceItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return Ke3RouteVoiceItemView.inflate(parent)
    }
}
