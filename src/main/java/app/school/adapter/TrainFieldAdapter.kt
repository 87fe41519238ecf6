/*
 * Shows TrainField rows as TrainFieldItemView items, each driven by a TrainFieldPresenter.
 */
package app.school.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.mars.student.refactor.business.school.presenter.TrainFieldPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import adapter.BaseAdapter2

/**
 * logType defaults to 0 and is passed unchanged to every presenter this adapter creates, so one
 * adapter instance uses a single value for all rows.
 */
class TrainFieldAdapter(private val logType: Int = 0) : BaseAdapter2<TrainField>() {
    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return TrainFieldItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> = TrainFieldPresenter(view as TrainFieldItemView, logType)
}
