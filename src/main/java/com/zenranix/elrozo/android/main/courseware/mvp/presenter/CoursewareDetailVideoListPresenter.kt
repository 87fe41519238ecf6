/*
 * Shows a course's lectures in a horizontal list and tracks which one is playing. bind builds the
 * adapter once from lectureDataList via CoursewareModelBuilder, keeps the model, and scrolls to
 * the first playing item; later binds are ignored. selectLecture works on that kept list, so it
 * does nothing until a bind has succeeded.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.presenter

import android.support.v7.widget.LinearLayoutManager

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailListModel
import com.zenranix.elrozo.android.main.courseware.mvp.model.CoursewareDetailVideoModel
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailVideoListView
import comment.fetcher.CoursewareModelBuilder
import comment.adapter.CoursewareAdapter

class CoursewareDetailVideoListPresenter(view: CoursewareDetailVideoListView) :BasePresenter<CoursewareDetailVideoListView, CoursewareDetailListModel>(view) {

    private var detailListModel: CoursewareDetailListModel? = null
    /**
     * Set only once the adapter is attached; null or empty models leave it false so a later bind
     * can still set up.
     */
    private var initialized = false

    private var adapter: CoursewareAdapter? = null


    override fun bind(model: CoursewareDetailListModel?) {

        if (initialized || model == null || CollectionUtils.isEmpty(model.lectureDataList)) {
            return
        }
        detailListModel = model

        view.videoList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        view.videoList.isFocusableInTouchMode = false
        this.adapter = CoursewareAdapter()
        adapter?.data = CoursewareModelBuilder.convertVideoList(model.lectureDataList!!)
        view.videoList.adapter = adapter
        initialized = true

        // Scans the converted items; only video models with isPlaying true count and the first
        // wins, so a playing third item scrolls to position 2.
        for (i in 0 until adapter!!.data.size) {
            val m = adapter!!.data[i]
            if (m is CoursewareDetailVideoModel) {
                if (m.isPlaying == true) {
                    view.videoList.smoothScrollToPosition(i)
                    break
                }
            }
        }
    }

    fun selectLecture(adapterPosition: Int) {
        val lecture = detailListModel ?: return
        val videoList = lecture.lectureDataList
        if (CollectionUtils.isEmpty(videoList)) {
            return
        }
        // Bounds come from lectureDataList, not from the adapter's item count.
        if (adapterPosition < 0 || adapterPosition >= videoList!!.size) {
            return
        }
        // 设置item的isPlaying状态
        for (video in videoList) {
            video.isPlaying = false
        }
        videoList[adapterPosition].isPlaying = true
        // Rebuilt from the updated list so the adapter sees the new flags.
        adapter?.data = CoursewareModelBuilder.convertVideoList(videoList)
        adapter?.notifyDataSetChanged()
        view.videoList.smoothScrollToPosition(adapterPosition)
    }

}
