/*
 * Shows a course list as a fragment laid over the detail screen rather than as a window dialog:
 * show adds it into the course_list_mask container, and dismissSelf removes it again. The list
 * reaches the fragment through its arguments, stored as a Serializable under a private key.
 * onInflated reads the list back, binds it to a vertical RecyclerView and makes a click on
 * title_mask close the fragment. The inner adapter gives each row a presenter whose click handler
 * marks the clicked course as selected, clears all the others and redraws the list.
 */
package com.zenranix.elrozo.android.base_drive.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.BaseDriveDetailActivity
import com.zenranix.elrozo.android.base_drive.model.BaseDriveVideoListItemModel
import com.zenranix.elrozo.android.base_drive.presenter.DialogCourseListItemPresenter
import com.zenranix.elrozo.android.base_drive.view.DialogBaseDriveCourseListItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter
import ui.list.BaseFragment3
import java.io.Serializable

class CourseListDialog: BaseFragment3() {

    private var videoModels: List<BaseDriveVideoListItemModel>? = null

    private fun dismissSelf() {
        // commitAllowingStateLoss lets the close go ahead even after the activity has saved its
        // state, though that removal may then be lost on restore.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_base_drive_course_list
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // The safe cast gives null when show stored no list, which happens when the list is not
        // Serializable; the fragment then stays without an adapter or a close handler.
        videoModels = arguments?.getSerializable(EXTRA_DATA_LIST) as? ArrayList<BaseDriveVideoListItemModel>
        if (videoModels == null || contentView == null)
            return

        contentView.findViewById<View>(R.id.title_mask).setOnClickListener { dismissSelf() }

        val courseListRecyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        courseListRecyclerView.layoutManager = layoutManager

        val courseListAdapter = CourseListAdapter()
        courseListRecyclerView.adapter = courseListAdapter
        videoModels?.let { courseListAdapter.setData(it) }
    }

    inner class CourseListAdapter: BaseRecyclerAdapter<BaseDriveVideoListItemModel>() {

        /**
         * Holds only the presenter made most recently; each row still gets its own presenter
         * through createPresenter.
         */
        private var presenter: DialogCourseListItemPresenter? = null

        override fun createPresenter(view: MvpView?, i: Int): MvpPresenter<*, *>? {
            presenter = DialogCourseListItemPresenter(view as DialogBaseDriveCourseListItemView)
            // Only the clicked course stays selected
            presenter?.itemClickListener = { model ->
                data?.forEach { item ->
                    item.selected = false
                    // Matching uses equals: with items A, B and C and a click on B, A and C end up
                    // unselected and B selected, and any other item equal to B would be selected
                    // too.
                    if (item == model) {
                        item.selected = true
                    }
                }
                notifyDataSetChanged()
            }
            return presenter
        }

        override fun createView(group: ViewGroup?, i: Int): MvpView {
            return DialogBaseDriveCourseListItemView.inflate(group)
        }
    }

    companion object {
        fun show(context: Context?, fm: FragmentManager, modelLists: List<BaseDriveVideoListItemModel>) {
            // For any other context, show does nothing, so the list is never added.
            if (context !is BaseDriveDetailActivity)
                return

            val dialog = CourseListDialog()
            val bundle = Bundle()
            // A list that is not Serializable is left out of the bundle, and onInflated then
            // returns before the list is set up.
            if (modelLists is Serializable) {
                bundle.putSerializable(EXTRA_DATA_LIST, modelLists)
            }
            dialog.arguments = bundle
            // The fragment is placed with no tag into the course_list_mask view of the activity's
            // layout.
            fm.beginTransaction().add(R.id.course_list_mask, dialog, null).commitAllowingStateLoss()
        }

        private const val EXTRA_DATA_LIST = "__extra_data_list__"
    }

}
