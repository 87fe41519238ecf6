/*
 * Recycler adapter for SelectImageModel rows: createView inflates a SelectImageItemView from the
 * parent, and createPresenter wraps that same view in a SelectImageItemPresenter, with no click
 * listener passed on.
 */
package cn.callalin.android.mars.student.ui.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.mars.student.ui.model.SelectImageModel
import cn.callalin.android.mars.student.ui.mvp.presenter.SelectImageItemPresenter
import cn.callalin.android.mars.student.ui.mvp.view.SelectImageItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class SelectImageAdapter : BaseClickAdapter<SelectImageModel>() {
    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        // The cast holds because createView always returns a SelectImageItemView.
        return SelectImageItemPresenter(baseView as SelectImageItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return SelectImageItemView.inflateFromParent(parent)
    }
}
