package app.taldator.adapter

import android.view.View
import android.view.ViewGroup
import adapter.BaseAdapter2
import app.taldator.presenter.CoachItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.taldator.view.TaldatorListItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * Each row pairs a TaldatorListItemView with a CoachItemPresenter; createItemPresenter casts its
 * view, so it must receive a view built by createItemView.
 */
class CoachListAdapter : BaseAdapter2<CoachItemModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): MvpView? {
        return TaldatorListItemView.inflateFromParent(parent) as MvpView
    }

    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *>? {
        return CoachItemPresenter(view as TaldatorListItemView) as MvpPresenter<*, *>
    }
}
