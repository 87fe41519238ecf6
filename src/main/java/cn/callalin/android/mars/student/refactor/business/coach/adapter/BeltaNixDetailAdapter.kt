/*
 * Binds a list of BeltaNixDetailModel items to rows through the base adapter's MVP hooks.
 * createView inflates one BeltaNixDetailItemView per row, and createPresenter wraps that view in a
 * BeltaNixDetailPresenter. Both hooks ignore viewType, so every row shares the same layout and the
 * same kind of presenter.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.BeltaNixDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.BeltaNixDetailItemView

import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import coach.detail.BeltaNixDetailPresenter
import adapter.BaseAdapter2

class BeltaNixDetailAdapter : BaseAdapter2<BeltaNixDetailModel>() {

    /**
     * There is only one view type, so the cast relies on newView always returning a
     * BeltaNixDetailItemView.
     */
    override fun createPresenter(view: View, viewType: Int): MvpPresenter<*, *> {
        return BeltaNixDetailPresenter(view as BeltaNixDetailItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return BeltaNixDetailItemView.inflate(parent)
    }
}
