/*
 * Hosts two pager tabs, downloaded and downloading, with a shared edit mode toggled by the edit
 * button. isEditMode is passed into each tab's arguments when the delegates are built.
 * applyEditState updates the button and, when asked, calls notifyDataSetChange. Switching to
 * another tab, or a download or delete broadcast, ends edit mode.
 */
package com.zenranix.elrozo.android.download_center.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip

import com.zenranix.elrozo.android.R

import pager.FragmentDelegate
import pager.PagerTabFragment

class VideoDownloadTabFragment : PagerTabFragment() {
    private val receiver: MyReceiver = MyReceiver()
    /**
     * Read by getFragmentDelegates when it builds the tab arguments; each change here is followed
     * by notifyDataSetChange.
     */
    private var isEditMode: Boolean = false
    private var editButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initReceiver()
    }

    private fun initReceiver() {
        val filter = IntentFilter()
        filter.addAction("__action_jk_video_downloaded__")
        filter.addAction("__action_jk_video_deleted__")
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        //返回
        contentView?.findViewById<View>(R.id.btn_back)?.setOnClickListener { activity?.finish() }

        editButton = contentView?.findViewById<TextView>(R.id.btn_edit)
        // Called once without notify, so the button shows the icon for the initial, non-edit state
        // before any click.
        applyEditState()
        editButton?.setOnClickListener {
            isEditMode = !isEditMode
            applyEditState(true)
        }
    }

    private fun applyEditState(notify: Boolean = false) {
        if (isEditMode) {
            editButton?.setCompoundDrawables(null, null, null, null)
            editButton?.text = "取消"
        } else {
            editButton?.text = ""
            val drawable = activity?.resources?.getDrawable(R.drawable.elrozo_ic_xzgl_shanchu)
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its intrinsic size first; without this the icon would not appear.
            drawable?.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            editButton?.setCompoundDrawables(drawable, null, null, null)
        }
        if (notify) {
            notifyDataSetChange()
        }
    }

    override fun getFragmentDelegates(): List<FragmentDelegate> {
        val delegates = ArrayList<FragmentDelegate>()
        // 已下载
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("已下载", "已下载"), DownloadedFragment::class.java
                , DownloadListFragment.createArgs(isEditMode)))
        // 下载中
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("下载中", "下载中"), DownloadingFragment::class.java
                , DownloadListFragment.createArgs(isEditMode)))

        return delegates
    }

    override fun onTabClick(position: Int, tabView: View?) {
        super.onTabClick(position, tabView)
        // Only a switch to a different tab ends edit mode; clicking the current tab keeps it.
        if (currentItem != position) {
            //####--切换tab需要处理编辑状态--####
            isEditMode = false
            applyEditState(true)
        }
    }

    override fun getStatName(): String {
        return "下载中心tab页"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_video_download_tab
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate on the same application context.
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) return

            if (intent.action == "__action_jk_video_deleted__" || intent.action == "__action_jk_video_downloaded__") {
                // After a download finishes or a video is deleted, edit mode ends and the pages
                // are refreshed through notifyDataSetChange.
                isEditMode = false
                applyEditState()
                notifyDataSetChange()
            }
        }
    }

}
