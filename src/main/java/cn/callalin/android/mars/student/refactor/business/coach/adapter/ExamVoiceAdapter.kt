/*
 * Renders RouteVoiceModel rows, each in a Ke3VoiceExamItemView bound by a RouteVoicePresenter. The
 * kemu value given at construction is handed unchanged, possibly null, to every presenter the
 * adapter creates, so all rows share it.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceExamItemView

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import coach.detail.RouteVoicePresenter
import adapter.BaseAdapter2

class ExamVoiceAdapter(private val kemu: String?) : BaseAdapter2<RouteVoiceModel>() {

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return RouteVoicePresenter(view as Ke3VoiceExamItemView, kemu)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return Ke3VoiceExamItemView.inflate(parent)
    }
}
