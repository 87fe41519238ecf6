/*
 * Base list screen for downloaded videos. It sets up a RecyclerView with a VideoDownloadAdapter,
 * reads an edit-mode flag from its arguments, and wires the select-all and delete buttons.
 * Selection changes travel as a broadcast, which an inner receiver turns into a delete-button
 * refresh; the same receiver shows a toast when connectivity is lost. Subclasses fill the
 * adapter's data, attach the adapter and override the empty-list tip.
 */
package com.zenranix.elrozo.android.download_center.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

import download.adapter.VideoDownloadAdapter
import download.store.VideoDownloadManager
import ui.list.BaseFragment3

/**
 * 描述：列表Fragment
 */
open class DownloadListFragment : BaseFragment3() {
    /**
     * Set from the arguments in onInflated; subclasses copy it onto every model they load.
     */
    protected var isEditMode = false
    /**
     * The adapter is attached here only by subclasses, once they have non-empty data.
     */
    protected var recyclerView: RecyclerView? = null
    protected var adapter: VideoDownloadAdapter? = null
    /**
     * One receiver instance serves both the selection action and the connectivity action; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private val receiver: DownloadReceiver = DownloadReceiver()
    private var deleteButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the view exists, so an early selection broadcast finds
        // deleteButton null, and the safe calls in updateDeleteButtonState do nothing.
        initReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from both contexts used in initReceiver, so each registration has a matching
        // removal.
        CallalinConfig.getContext().unregisterReceiver(receiver)
        activity?.unregisterReceiver(receiver)
    }

    private fun initReceiver() {
        val filter = IntentFilter(DownloadConstants.ACTION_DOWNLOAD_ITEM_SELECT)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        CallalinConfig.getContext().registerReceiver(receiver, filter)
        activity?.registerReceiver(receiver, filter)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_elrozo_download_list

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // 初始化列表
        recyclerView = contentView?.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // Created here but left unattached; the subclass sets recyclerView.adapter after its data
        // loads.
        adapter = VideoDownloadAdapter()

        // 获取编辑模式参数
        isEditMode = arguments?.getBoolean(EXTRA_KEY_IS_EDIT_MODE) ?: false

        // 处理底部蒙层
        val bottomMask = findViewById<View>(R.id.bottom_mask)
        // The mask is shown only in edit mode; missing arguments or a missing key leave isEditMode
        // false.
        if (isEditMode) {
            bottomMask.visibility = View.VISIBLE
        } else {
            bottomMask.visibility = View.GONE
        }

        // 初始化按钮
        val selectAllView = findViewById<View>(R.id.btn_select_all)
        deleteButton = findViewById<TextView>(R.id.btn_delete)
        selectAllView.setOnClickListener {
            selectAll()
            // Broadcast after toggling so that DownloadReceiver recomputes whether the delete
            // button is enabled.
            CallalinConfig.getContext().sendBroadcast(Intent(DownloadConstants.ACTION_DOWNLOAD_ITEM_SELECT))
        }
        deleteButton?.setOnClickListener {
            // Deletion runs only from the dialog's positive button; the negative button has no
            // listener.
            ElrozoUtils.showConfirmDialog(
                activity,
                "是否确认删除视频",
                "确定",
                "取消",
                DialogInterface.OnClickListener { _, _ -> deleteSelected() },
                null
            )
        }

        // 空提示
        val tipsView = findViewById<TextView>(R.id.empty_tips)
        // Text comes from getEmptyTips, which subclasses override.
        tipsView.text = getEmptyTips()

        // 初始化删除按钮状态
        updateDeleteButtonState()
    }

    /**
     * 全选、全不选
     */
    private fun selectAll() {
        // 当前是否已经处于全选
        val data = adapter?.data
        // Toggles the whole list: with 3 items of which 2 are selected, isAll becomes false and
        // all 3 get selected; pressing again with all 3 selected clears them. An empty list leaves
        // isAll true and changes nothing, and null data skips everything.
        if (data != null) {
            var isAll = true
            data.forEach {
                if (!it.selected) {
                    isAll = false
                    // return@forEach ends only the current lambda call, so the scan continues;
                    // isAll still stays false once any unselected item is met.
                    return@forEach
                }
            }

            // 已全选则全不选，否则全选
            data.forEach {
                it.selected = !isAll
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 删除选中的项
     */
    private fun deleteSelected() {
        // Collects selected models in adapter order; the list is empty if nothing is selected or
        // data is null, and it is still passed to the manager.
        val deleteList = mutableListOf<VideoDownloadInfoModel>()
        adapter?.data?.let {
            for (model in it) {
                if (model.selected) {
                    deleteList.add(model)
                }
            }
        }
        VideoDownloadManager.deleteDownloads(deleteList)
    }

    /**
     * Only makes the empty view visible; nothing in these classes hides it again.
     */
    fun showEmptyView() {
        val emptyView = findViewById<View>(R.id.empty_view)
        emptyView.visibility = View.VISIBLE
    }

    open fun getEmptyTips(): String {
        return "网络不畅，请检查您的网络设置"
    }

    private inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores broadcasts that arrive without a context or an intent.
            if (context == null || intent == null) {
                return
            }

            if (DownloadConstants.ACTION_DOWNLOAD_ITEM_SELECT == intent.action) {
                updateDeleteButtonState()
            } else if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // Shows a toast only when the connection is lost; regaining it shows nothing.
                if (!NetworkUtils.isNetworkConnected()) {
                    UiThreadUtils.toast("网络连接断开，请检查网络设置")
                }
            }
        }
    }

    /**
     * 更新删除按钮的状态
     */
    private fun updateDeleteButtonState() {
        val data = adapter?.data
        // The button is enabled and dark (#333333) only when data has at least one selected item;
        // a null or empty list, or no selection, greys it (#999999) and disables it.
        if (data != null && data.isNotEmpty()) {
            var hasSelect = false
            data.forEach {
                if (it.selected) {
                    hasSelect = true
                    return@forEach
                }
            }
            if (hasSelect) {
                deleteButton?.apply {
                    setTextColor(Color.parseColor("#333333"))
                }
                deleteButton?.isEnabled = true
            } else {
                deleteButton?.apply {
                    setTextColor(Color.parseColor("#999999"))
                }
                deleteButton?.isEnabled = false
            }
        } else {
            deleteButton?.apply {
                setTextColor(Color.parseColor("#999999"))
            }
            deleteButton?.isEnabled = false
        }
    }

    companion object {
        const val EXTRA_KEY_IS_EDIT_MODE = "__extra_key_is_edit_mode__"

        /**
         * Builds the arguments that onInflated reads to decide edit mode.
         */
        fun createArgs(isEdit: Boolean): Bundle {
            val args = Bundle()
            args.putBoolean(EXTRA_KEY_IS_EDIT_MODE, isEdit)
            return args
        }
    }
}
