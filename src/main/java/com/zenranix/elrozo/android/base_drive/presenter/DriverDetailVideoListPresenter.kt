/*
 * Builds the horizontal related-course strip on the video detail screen. On the first bind whose
 * relativeVideoLists is non-empty, fillVideoList shows the course count and attaches a horizontal
 * layout manager and a VideoListAdapter. Each entry is wrapped and marked selected when its course
 * equals currentCourse, and the strip scrolls to that entry. The same item list goes to
 * CourseListDialog when the title mask is tapped.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.support.v7.widget.LinearLayoutManager
import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.base_drive.BaseDriveDetailActivity
import com.zenranix.elrozo.android.base_drive.dialog.CourseListDialog
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveVideoListItemModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveVideoListModel
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailVideoListItemView
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailVideoListView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager
import recycler.BaseRecyclerAdapter

class DriverDetailVideoListPresenter(view: BaseDriverDetailVideoListView) : MvpPresenter<BaseDriverDetailVideoListView, BaseModel>(view) {

    /**
     * Set only after a full setup; a bind with a null or empty list leaves it false, so a later
     * bind can still build the strip.
     */
    private var bound = false

    override fun bind(model: BaseModel) {
        fillVideoList(model as BaseDriveVideoListModel)
    }

    fun fillVideoList(model: BaseDriveVideoListModel) {
        val relativeVideoLists = model.baseDriveDetailModel.relativeVideoLists

        // Example: a first bind with 5 videos builds the strip and sets bound; a later bind, even
        // with 8 videos, changes nothing.
        if (relativeVideoLists != null && relativeVideoLists.isNotEmpty() && !bound) {
            view.subTitle.text = "共${relativeVideoLists.size}课"

            val videoListAdapter = VideoListAdapter()

            LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false).run {
                view.recyclerView.layoutManager = this
                view.recyclerView.isFocusableInTouchMode = false
                view.recyclerView.adapter = videoListAdapter
                val dataList = mutableListOf<BaseDriveVideoListItemModel>()
                // Position of the current course, scrolled to after binding
                var defaultSelect = 0
                for ((index, baseDriveDetail) in relativeVideoLists.withIndex()) {
                    // An element that is not a BaseDriveDetailModel makes this cast throw
                    // ClassCastException.
                    val tempModel = baseDriveDetail as BaseDriveDetailModel
                    // If several entries match, each is marked selected and the last one decides
                    // the scroll target; if none match, the strip scrolls to 0.
                    val isSelected = tempModel.course == model.currentCourse
                    if (isSelected) {
                        defaultSelect = index
                    }
                    dataList.add(BaseDriveVideoListItemModel(tempModel, isSelected))
                }
                videoListAdapter.setData(dataList)

                view.titleMask.setOnClickListener {
                    val context = view.context
                    // Outside a BaseDriveDetailActivity, or while it is finishing, the tap is
                    // ignored and no event is logged.
                    if (context is BaseDriveDetailActivity && !context.isFinishing) {
                        CourseListDialog.show(context, context.supportFragmentManager, dataList)
                        ElrozoUtils.onEvent(KemuStyleManager.getInstance().kemuStyle.kemuName + "基础驾驶视频页-查看课程列表")
                    }
                }
                view.recyclerView.smoothScrollToPosition(defaultSelect)
                bound = true
            }
        }
    }

    /**
     * viewType is ignored: every row gets the same view type and presenter type.
     */
    inner class VideoListAdapter : BaseRecyclerAdapter<BaseDriveVideoListItemModel>() {
        override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
            return BaseDriverDetailVideoListItemView.inflate(parent)
        }

        override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *> {
            return DriverDetailVideoListItemPresenter(view as BaseDriverDetailVideoListItemView)
        }
    }
}
