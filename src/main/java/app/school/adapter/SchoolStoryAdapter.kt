/*
 * Shows story rows in which each StoryItemModel's type picks the layout: type 0 is a story item
 * with its own presenter, and every other value is an end row. Unlike the other adapters here, it
 * extends BaseRecyclerAdapter, whose createPresenter receives the MvpView itself.
 */
package app.school.adapter

import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter
import cn.callalin.android.mars.student.refactor.business.school.model.StoryItemModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolStoryItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryEndView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import recycler.BaseRecyclerAdapter

class SchoolStoryAdapter : BaseRecyclerAdapter<StoryItemModel>() {

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return when (viewType) {
            // Any non-zero type, not just one value, yields the end view, which createPresenter
            // pairs with an EmptyPresenter.
            0 -> SchoolStoryItemView.inflate(parent)
            else -> SchoolStoryEndView.inflate(parent)
        }
    }

    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        return when (viewType) {
            0 -> SchoolStoryItemPresenter(baseView as SchoolStoryItemView)
            else -> EmptyPresenter(baseView)
        }
    }
}
