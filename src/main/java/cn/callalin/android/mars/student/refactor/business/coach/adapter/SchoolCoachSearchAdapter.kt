/*
 * Shows CoachItemModel search results as SchoolCoachSearchItemView rows, each bound by a
 * SchoolCoachSearchPresenter. With one row layout the viewType argument goes unused, and the cast
 * succeeds only because createPresenter receives the view that createView inflated.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachSearchItemView

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import coach.detail.SchoolCoachSearchPresenter
import adapter.BaseAdapter2

/**
 * 描述：该驾校教练搜索列表
 */
class SchoolCoachSearchAdapter : BaseAdapter2<CoachItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolCoachSearchItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return SchoolCoachSearchPresenter(view as SchoolCoachSearchItemView)
    }

}
