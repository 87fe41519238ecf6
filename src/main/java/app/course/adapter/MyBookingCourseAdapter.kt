/*
 * Lists booking course items in two forms, chosen by each item's type. Type 1 gets an end view
 * with an EmptyPresenter. Every other type gets an item view with a MyBookingCoursePresenter,
 * which also receives the adapter's status.
 */
package app.course.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter
import cn.callalin.android.mars.student.refactor.business.course.model.MyBookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.presenter.MyBookingCoursePresenter
import cn.callalin.android.mars.student.refactor.business.course.view.MyBookingCourseEndView
import cn.callalin.android.mars.student.refactor.business.course.view.MyBookingCourseItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter

class MyBookingCourseAdapter(val status: Int) : BaseRecyclerAdapter<MyBookingCourseModel.ItemListModel>() {

    override fun getItemViewType(position: Int): Int {
        // The item's own type field serves as the view type, so createView and createPresenter
        // both branch on it.
        return data[position].type
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        return when (viewType) {
            1 -> MyBookingCourseEndView.inflate(parent)
            else -> MyBookingCourseItemView.inflate(parent)
        }
    }

    /**
     * Must mirror createView's branch. The cast to MyBookingCourseItemView holds only because
     * non-1 types were inflated as that view.
     */
    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        return when (viewType) {
            1 -> EmptyPresenter(baseView)
            else -> MyBookingCoursePresenter(baseView as MyBookingCourseItemView, status)
        }
    }
}
