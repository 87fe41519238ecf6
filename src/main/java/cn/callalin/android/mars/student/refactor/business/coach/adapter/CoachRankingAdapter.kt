/*
 * Shows CoachItemModel rows with one layout. createView inflates a CoachRankingItemView from the
 * parent, and createPresenter binds it with a CoachRankingItemPresenter. Both ignore viewType, so
 * the cast in createPresenter holds only while createView returns that view class.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView

import app.ranking.presenter.CoachRankingItemPresenter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import adapter.BaseAdapter2

class CoachRankingAdapter : BaseAdapter2<CoachItemModel>() {

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        // Every row's presenter receives an empty string as its second argument.
        return CoachRankingItemPresenter(view as CoachRankingItemView, "")
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return CoachRankingItemView.inflateFromParent(parent)
    }
}
