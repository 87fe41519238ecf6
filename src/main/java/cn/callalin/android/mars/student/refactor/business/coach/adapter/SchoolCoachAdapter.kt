/*
 * Shows CoachRankingModel entries as SchoolCoachItemView rows, each bound by a
 * SchoolCoachPresenter. createPresenter is declared with a nullable return type but here it always
 * returns a presenter. Both hooks ignore viewType.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachItemView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingModel

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import coach.detail.SchoolCoachPresenter
import adapter.BaseAdapter2

/**
 * 描述：该驾校教练列表
 */
class SchoolCoachAdapter : BaseAdapter2<CoachRankingModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SchoolCoachItemView.inflate(parent)
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *>? {
        return SchoolCoachPresenter(view as SchoolCoachItemView)
    }
}
