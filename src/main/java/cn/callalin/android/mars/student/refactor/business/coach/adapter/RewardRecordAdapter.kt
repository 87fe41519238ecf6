/*
 * Displays gift records in a recycler list. createView inflates a RewardRecordItemView for each
 * row, and createPresenter binds it through a RewardRecordPresenter. Here the presenter hook
 * receives the MvpView itself, which is cast back to the row view class.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel
import cn.callalin.android.mars.student.refactor.business.coach.view.RewardRecordItemView

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import coach.detail.RewardRecordPresenter
import recycler.BaseRecyclerAdapter

/**
 * 描述：礼物列表
 */
class RewardRecordAdapter : BaseRecyclerAdapter<GiftRecordModel>() {

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        return RewardRecordPresenter(baseView as RewardRecordItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return RewardRecordItemView.inflate(parent)
    }
}
