/*
 * Shows one video's download entry in a list, together with the free storage space, and keeps it
 * current. initData rebuilds everything from the model in the arguments, preferring the live
 * record from VideoDownloadManager when one exists. A broadcast receiver reruns initData on the
 * delete and download broadcasts and warns when connectivity is lost. pendingRefresh makes
 * onResume rebuild after a trip to the download center.
 */
package com.zenranix.elrozo.android.download_center.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MiscUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StorageUtils2
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.download_center.activity.VideoDownloadCenterActivity
import com.zenranix.elrozo.android.download_center.activity.VideoDownloadPreviewActivity
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel

import download.adapter.VideoDownloadAdapter
import download.store.VideoDownloadManager

import ui.list.BaseFragment3

class VideoDownloadPreviewFragment : BaseFragment3() {
    /**
     * Registered in onCreate and unregistered in onDestroy on the same two contexts, so each
     * registration has a matching removal.
     */
    private val receiver = MyReceiver()
    /**
     * Set when the user opens the download center from this screen; onResume then rebuilds once
     * and clears the flag.
     */
    private var pendingRefresh: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter()
        filter.addAction("__action_jk_video_deleted__")
        filter.addAction("__action_jk_video_downloaded__")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        CallalinConfig.getContext().registerReceiver(receiver, filter)

        activity?.registerReceiver(receiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getContext().unregisterReceiver(receiver)
        activity?.unregisterReceiver(receiver)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_video_download_preview
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            initData()
            pendingRefresh = false
        }
    }

    private fun initData() {
        // The model comes from the activity's extras; without it there is nothing to show, so the
        // user gets an error toast and the list stays as it was.
        val infoModel = arguments?.getSerializable(VideoDownloadPreviewActivity.EXTRA_VIDEO_INFO) as? VideoDownloadInfoModel
        if (infoModel == null) {
            UiThreadUtils.toast("数据出错，请重试")
            return
        }
        // A missing video id falls back to -1 for the lookup. When no download record is found,
        // the argument model is shown as is; otherwise a new model wraps the live record.
        val download = VideoDownloadManager.findDownload(infoModel.videoDownload?.videoId ?: -1)   // 查找对应视频下载信息
        // 下载中...等状态
        val newInfoModel = if (download == null) infoModel else VideoDownloadInfoModel(download)
        val data = ArrayList<VideoDownloadInfoModel>()
        data.add(newInfoModel)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        val adapter = VideoDownloadAdapter()
        adapter.setData(data)
        recyclerView?.adapter = adapter

        findViewById<View>(R.id.bottom_mask)?.setOnClickListener {
            VideoDownloadCenterActivity.launch(activity)
            pendingRefresh = true
        }

        //可用空间
        val availableSize = StorageUtils2.getAvailableSize()
        val availableSizeTextView = findViewById<TextView>(R.id.available_size)
        availableSizeTextView.text = "剩余" + formatSize(availableSize) + "可用"
    }

    /**
     * Picks the largest unit not above the value, in steps of 1024, and formats it with two
     * decimals. For example, 1536 bytes gives 1.5 before formatting plus the K suffix, and zero or
     * negative sizes give 0 with no unit.
     */
    private fun formatSize(l: Long): String {
        return when {
            l <= 0 -> "0"
            l < 1024 -> l.toString() + "B"
            l < 1024 * 1024 -> MiscUtils.format(l.toDouble() * 1.0 / 1024.0, "0.00") + "K"
            l < 1024 * 1024 * 1024 -> MiscUtils.format(l.toDouble() * 1.0 / 1024.0 / 1024.0, "0.00") + "M"
            else -> MiscUtils.format(l.toDouble() * 1.0 / 1024.0 / 1024.0 / 1024.0, "0.00") + "G"
        }
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) {
                return
            }

            if ("__action_jk_video_deleted__" == intent.action) {
                val infoModel = arguments?.getSerializable(VideoDownloadPreviewActivity.EXTRA_VIDEO_INFO) as? VideoDownloadInfoModel
                // Zeroes the status and id on the argument model before rebuilding, since after a
                // deletion the manager may have no record to override them.
                infoModel?.videoDownload?.downloadStatus = 0
                infoModel?.videoDownload?.downloadId = 0
                initData()
            } else if ("__action_jk_video_downloaded__" == intent.action) {
                initData()
            } else if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                // Only a disconnection shows a toast; regaining the connection does nothing here.
                if (!NetworkUtils.isConnected()) {
                    UiThreadUtils.toast("网络连接断开，请检查网络设置")
                }
            }
        }

    }

}
