/*
 * Shows the downloaded-video list: after the base view is set up, it loads data through
 * VideoDownloadService and overrides the stat name and empty tip.
 */
package com.zenranix.elrozo.android.download_center.fragment

import android.os.Bundle
import android.view.View

import com.zenranix.elrozo.android.download_center.service.VideoDownloadService

/**
 * 描述：列表Fragment
 */
class DownloadedFragment : DownloadListFragment() {

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Must follow super.onInflated, which creates the adapter and sets isEditMode for the
        // callback.
        loadData()
    }

    override fun getStatName(): String {
        return "下载中心-已下载页"
    }

    override fun getEmptyTips(): String {
        return "暂没有已下载的视频"
    }

    private fun loadData() {
        // A null or empty list shows the empty view; otherwise each model gets the fragment's edit
        // mode before the list goes to the adapter, which is then attached.
        VideoDownloadService().addDownloadListener {
            if (it == null || it.isEmpty()) {
                showEmptyView()
            } else {
                it.forEach {
                    it.editMode = isEditMode
                }
                adapter?.data = it
                recyclerView?.adapter = adapter
            }
        }
    }
}
