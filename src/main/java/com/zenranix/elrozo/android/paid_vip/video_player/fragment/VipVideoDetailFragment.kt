/*
 * Shows one chapter of videos in a grid, built from the fragment's arguments. onInflated reads a
 * kemu style and a serialized video list, then either fills a VipVideoListAdapter or shows the
 * no-data view. updateChapterInfo then sets the title by style and the lesson count. Tapping the
 * no-data view sends a broadcast with the update-course-list action to any receiver registered for
 * it.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.synchronization.style.KemuStyle

import app.videoplayer.adapter.VipVideoListAdapter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel
import ui.list.BaseFragment3

class VipVideoDetailFragment : BaseFragment3() {

    private lateinit var gridList: GridView
    private var videoList: ArrayList<VipVideoDetailModel>? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_vip_video_new_detail
    }

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        gridList = findViewById<View>(R.id.grid_list) as GridView
        val bundle = arguments
        if (bundle != null) {
            // A missing style key defaults to KEMU_2, which selects the site-operation title.
            val kemuStyle = bundle.getInt(VipVideoFragment.getKemuDataKey(), KemuStyle.KEMU_2.value)
            // The list is read only when the key is present; otherwise it stays null and counts as
            // empty.
            if (bundle.get("__extra_bundle_data__") != null) {
                videoList = bundle.getSerializable("__extra_bundle_data__") as ArrayList<VipVideoDetailModel>
            }
            if (CollectionUtils.isEmpty(videoList)) {
                showEmptyView()
            } else {
                hideNoDataView()
                val adapter = VipVideoListAdapter()
                gridList.adapter = adapter
                adapter.setData(videoList)
            }
            // Runs in both branches, so an empty list still gets a title and a count of 0.
            updateChapterInfo(kemuStyle, videoList)
        } else {
            // With no arguments at all, the title and count keep whatever the layout holds.
            showEmptyView()
        }
    }

    private fun updateChapterInfo(kemuStyle: Int, videoList: ArrayList<VipVideoDetailModel>?) {
        val chapterTitle = findViewById<TextView>(R.id.chapter_title)
        val chapterCount = findViewById<TextView>(R.id.chapter_count)
        // KEMU_2 and KEMU_4 each get their own title; any other value gets the accident-analysis
        // title.
        if (KemuStyle.KEMU_2.value == kemuStyle) {
            chapterTitle.text = "科目二考试场地操作"
        } else if (KemuStyle.KEMU_4.value == kemuStyle) {
            chapterTitle.text = "安全文明驾驶知识"
        } else {
            chapterTitle.text = "事故分析学习视频"
        }
        if (CollectionUtils.isEmpty(videoList)) {
            chapterCount.text = "共0课"
        } else {
            // For example, a list of 12 videos shows 共12课; size cannot be null here because the
            // empty check ran first.
            chapterCount.text = "共${videoList?.size}课"
        }
    }

    private fun hideNoDataView() {
        val noDataView = findViewById<View>(R.id.no_data_view)
        noDataView.visibility = View.GONE
    }

    private fun showEmptyView() {
        val noDataView = findViewById<View>(R.id.no_data_view)
        noDataView.visibility = View.VISIBLE
        // The listener is a stateless singleton, so attaching it on every call creates no new
        // objects.
        noDataView.setOnClickListener(CourseListRefreshClickListener)

    }

    override fun getStatName(): String {
        return "一元视频详情页"
    }

    /**
     * Sends through the context from CallalinConfig, not the fragment's own, so this object keeps
     * no reference to any view or fragment.
     */
    private object CourseListRefreshClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val intent = Intent("__action_update_course_list__")
            CallalinConfig.getContext().sendBroadcast(intent)
        }
    }
}
