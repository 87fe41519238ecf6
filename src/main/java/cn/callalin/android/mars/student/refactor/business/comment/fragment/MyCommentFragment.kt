/*
 * Shows a list of comment items loaded for one topic and place token, lets the user select entries
 * and delete them, and opens the comment-sending screen. onCreate reads the arguments, builds the
 * adapter and registers a local broadcast receiver, so it must run before onInflated and
 * onStartLoading. onStartLoading runs LoadCommentsTask in the background, which converts each
 * record, attaches image-click and select callbacks, and posts the list to the adapter. Each
 * select callback drives updateDeleteButton, which switches the single bottom button between
 * write-comment and delete modes. Deletion asks for confirmation, calls the API, then removes the
 * selected entries locally.
 */
package cn.callalin.android.mars.student.refactor.business.comment.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import android.view.View
import android.widget.TextView

import app.booking.StatLogger
import app.comment.adapter2.CommentItemAdapter
import app.dialog.MessageDialog
import app.util.MediaUtils
import ui.list.BaseFragment2
import comment.CommentLoadView
import dianping.BaseCommentRequest
import dianping.DianpingRecordApi
import dianping.MyCommentListRequest
import request.ApiRequestRunner
import request.RequestCallback

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity
import cn.callalin.android.mars.student.manager.CommentCallback
import cn.callalin.android.mars.student.manager.impl.CommentManagerImpl
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.refactor.business.comment.view.CursorLoadMoreListView
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import com.zenranix.elrozo.android.utils.LoginHelper
import commentsend.EventReporter
import jiakaokeyi.app.good.R

/**
 * 我的评价列表
 */
class MyCommentFragment : BaseFragment2(), CommentLoadView {
    /**
     * The single bottom button. Its label, enabled state, background and click target change
     * between writing a comment and deleting selected ones.
     */
    private lateinit var tvDelete: TextView

    private lateinit var listView: CursorLoadMoreListView
    private lateinit var adapter: CommentItemAdapter
    private lateinit var noDataView: CommonNoDataView
    /**
     * Null until the first load posts its result. Each reload replaces it with a new list, so
     * selection state lives only in these items.
     */
    private var commentList: MutableList<CommentItemData>? = null
    private var commentData: ExtraCommentData? = null
    private var allTagStats: List<TagStat>? = null
    private lateinit var broadcastReceiver: SendCommentBroadcastReceiver
    private lateinit var manager: CommentCallback
    private lateinit var loadingView: View
    /**
     * placeToken and topic stay null and 0 when no commentData argument is given. Both are sent
     * with the list request and the delete call, where topic is passed as text.
     */
    private var placeToken: String? = null
    private var topic: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        if (arguments != null) {
            commentData = arguments.getSerializable("commentData") as ExtraCommentData?
            val sData = commentData
            if(sData != null) {
                topic = sData.getTopicId()
                placeToken = sData.getPlaceToken()
            }
            allTagStats = arguments.getSerializable("allTagStats") as List<TagStat>
        }

        adapter = CommentItemAdapter()
        manager = CommentManagerImpl(this)
        broadcastReceiver = SendCommentBroadcastReceiver()
        // Only these two actions reach the receiver. They must match the branches in
        // SendCommentBroadcastReceiver.onReceive.
        val filter = IntentFilter()
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS")
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL")

        val ctx = getContext()
        // With no attached context the receiver is not registered, and onDestroy likewise skips
        // unregistering.
        if(ctx != null) {
            val instance = LocalBroadcastManager.getInstance(ctx)
            instance.registerReceiver(broadcastReceiver, filter)
        }

        StatLogger.logEvent("evtetec201605", "页面-我的评价列表页")
    }


    override fun onStartLoading() {
        // Uses the topic and token read in onCreate. The task runs off the UI thread and applies
        // its result through a post.
        val request = MyCommentListRequest(topic, placeToken)
        CallalinConfig.execute(LoadCommentsTask(request))
    }


    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        listView = contentView.findViewById(R.id.comment_list_view) as CursorLoadMoreListView
        loadingView = contentView.findViewById(R.id.loading)
        listView.setAdapter(adapter)
        noDataView = findViewById(R.id.no_data) as CommonNoDataView
        tvDelete = contentView.findViewById(R.id.tv_delete) as TextView
        // The button starts in write-comment mode. updateDeleteButton swaps the listener to
        // deletion once an item is selected.
        tvDelete.setOnClickListener { onWriteCommentClicked() }
    }

    private fun onDeleteTapped() {
        StatLogger.logEvent("evtetec201605", "评价-删除评价-我的评价列表页")
        showDeleteConfirm()
    }

    private fun showDeleteConfirm() {
        val fm = getFragmentManager()
        val ctx = getContext()
        if(fm != null && ctx != null) {
            val dialog = MessageDialog.MessageDialogBuilder()
                    .withMessage("确定要删除评价吗？")
                    .build()
            dialog.show(fm, "我的评价删除")
            dialog.setCancelable(true)
            // The listener is set after the dialog is shown. It dismisses the dialog before
            // starting the asynchronous delete, so the toast and list update arrive later.
            dialog.sureListener = View.OnClickListener {
                dialog.dismiss()
                deleteSelectedComments()
                StatLogger.logEvent("evtetec201605", "评价-确定-删除评价弹窗-我的评价列表页")
            }
        }
    }

    private fun deleteSelectedComments() {
        val t = commentList
        if(t != null) {
            // For example, three items with the first and third SELECTED give two ids. With none
            // selected the id list is empty and no request is sent.
            val selectModel = t.filter { it.selectStateModel == SelectStateModel.SELECTED }
            val selectedCommentIds = selectModel.map { it.dianpingId }
            if (!CollectionUtils.isEmpty(selectedCommentIds)) {
                ApiRequestRunner.execute(object : RequestCallback<Boolean>() {
                    override fun request(): Boolean? {
                        return DianpingRecordApi().deleteDianpingLimit(selectedCommentIds, placeToken, topic.toString())
                    }

                    // Only a true result updates the list. A false or null result leaves the list
                    // and the selection untouched and shows nothing.
                    override fun onSuccess(b: Boolean?) {
                        if (b == true) {
                            onDeleteSucceeded()
                        }
                    }

                })
            }
        }
    }

    private fun onDeleteSucceeded() {
        UiThreadUtils.toast("删除成功")
        // Entries are removed by their current SELECTED state, not by the ids that were sent.
        // commentList is non-null here because a delete only starts from a non-null list.
        val iterator = commentList!!.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().selectStateModel == SelectStateModel.SELECTED) {
                iterator.remove()
            }
        }
        // When the last entry is gone, the empty view replaces the list and the button. The
        // activity then finishes with RESULT_OK so its caller can react.
        if (CollectionUtils.isEmpty(commentList)) {
            noDataView.setVisibility(View.VISIBLE)
            tvDelete.setVisibility(View.GONE)
            listView.setVisibility(View.GONE)
        }
        adapter.notifyDataSetChanged()
        if (CollectionUtils.isEmpty(commentList)) {
            val act = getActivity()
            if(act != null) {
                act.setResult(Activity.RESULT_OK)
                act.finish()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars_student__activity_my_comment
    }


    /**
     * Appends the same fixed suffix to each image URL, then opens the gallery at index i, the
     * position passed by the grid callback set in LoadCommentsTask. An empty image list opens
     * nothing.
     */
    fun showImagePreview(commentItemData: CommentItemData, i: Int) {
        val list = commentItemData.images as ArrayList<String>
        if (CollectionUtils.isNotEmpty(list)) {
            val sendModes = ArrayList<String>()
            for (index in list.indices) {
                sendModes.add(list[index] + "!max800")
            }
            val ctx = getContext()
            if(ctx != null) {
                PhotoGalleryActivity.launchWithSaveOption(ctx, i, "查看图片", sendModes, true)
            }
        }
    }


    /**
     * These CommentLoadView callbacks do nothing, so the list is filled only by LoadCommentsTask.
     * isFinishing always reports false.
     */
    override fun onFirstPageLoaded(data: PageModuleData<CommentItemData>) {
    }

    override fun onLoadStart() {
    }

    override fun onMoreDataLoaded(data: PageModuleData<CommentItemData>) {
    }

    override fun onTrainFieldsLoaded(trainFieldItemEntityList: List<TrainFieldItemEntity>) {
    }

    override fun onLoadEnd() {
    }

    override fun isFinishing(): Boolean {
        return false
    }

    override fun getStatName(): String {
        return "我的评价"
    }

    /**
     * Sets every item to NOT_SELECT and disables the button. The delete listener is kept, but a
     * disabled button ignores taps. Nothing happens on an empty or null list.
     */
    fun cancelSelection() {
        if(!CollectionUtils.isEmpty(commentList)) {
            val t = commentList
            if(t != null) {
                for (data in t) {
                    data.selectStateModel = SelectStateModel.NOT_SELECT
                }
            }
            resetDeleteButton()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Marks every item DISABLE and restores an enabled write-comment button. It returns early on
     * an empty or null list.
     */
    fun enableSelection() {
        if (CollectionUtils.isEmpty(commentList)) {
            return
        }
        for (data in commentList!!) {
            data.selectStateModel = SelectStateModel.DISABLE
        }
        adapter.notifyDataSetChanged()
        tvDelete.setEnabled(true)
        tvDelete.setBackgroundResource(R.drawable.bg_gradient_blue)
        tvDelete.setText("写点评")
        tvDelete.setOnClickListener { onWriteCommentClicked() }
    }

    private fun onWriteCommentClicked() {
        val ctx = getContext()
        if(ctx != null) {
            val accountManager = AccountManager.getInstance()
            // A user who is not logged in is only sent to the login flow and must tap again
            // afterwards.
            if (!accountManager.isLogin) {
                LoginHelper.login(ctx)
            } else {
                openSendComment()
            }
        }
    }

    private fun openSendComment() {
        val sData = commentData
        if(sData != null) {
            val act = getActivity()
            if(act != null) {
                // Opens the send screen for a result with REQUEST_CODE, which getRequestCode
                // exposes so the host can match the result. Otherwise a tip string is shown.
                // Without commentData nothing happens.
                if (EventReporter.canSendComment()) {
                    SendCommentActivity.launchForResult(act, sData, REQUEST_CODE)
                } else {
                    MediaUtils.showToast(getString(R.string.mars_student__last_comment_send_time_tip))
                }
            }
        }
    }


    private fun updateDeleteButton() {
        if (CollectionUtils.isEmpty(commentList)) {
            return
        }
        // The first SELECTED item switches the button to enabled delete mode and returns. If no
        // item is selected, the code falls through to the reset, so the button is enabled exactly
        // while at least one item is selected.
        for (data in commentList!!) {
            if (data.selectStateModel == SelectStateModel.SELECTED) {
                tvDelete.setBackgroundResource(R.drawable.bg_gradient_blue)
                tvDelete.setEnabled(true)
                tvDelete.setText("删除评价")
                tvDelete.setOnClickListener { onDeleteTapped() }
                return
            }
        }
        resetDeleteButton()
    }


    private fun resetDeleteButton() {
        tvDelete.setText("删除评价")
        tvDelete.setEnabled(false)
        // A flat grey colour replaces the gradient drawable that is set in the enabled modes.
        tvDelete.setBackgroundColor(0xFFcccccc.toInt())
    }

    override fun onDestroy() {
        super.onDestroy()
        val ctx = getContext()
        if(ctx != null) {
            val instance = LocalBroadcastManager.getInstance(ctx)
            instance.unregisterReceiver(broadcastReceiver)
        }
    }

    internal inner class SendCommentBroadcastReceiver : BroadcastReceiver() {

        /**
         * A success broadcast triggers a full reload through onStartLoading, and a failure
         * broadcast only shows a toast. Any other action is ignored.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.getAction() != null) {
                val action = intent.getAction()
                if(action != null) {
                    when (action) {
                        "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS" -> {
                            onStartLoading()
                        }
                        "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL" -> {
                            UiThreadUtils.toast("发送失败")
                        }
                    }
                }
            }
        }
    }

    companion object {
        private var REQUEST_CODE = 1

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
    }

    /**
     * Fetches the list off the UI thread through CallalinConfig.execute and hands the result to the
     * adapter on the UI thread. commentList is replaced there by the freshly filled list, so a
     * reload drops every earlier selection.
     */
    private inner class LoadCommentsTask internal constructor(private val request: MyCommentListRequest) : Runnable {

        override fun run() {
            try {
                val list = request.request()
                val loaded = ArrayList<CommentItemData>()
                if (list != null) {
                    for (item in list) {
                        val data = BaseCommentRequest.toCommentItemData(item)
                        // These lambdas capture the fragment, so taps inside the adapter reach
                        // showImagePreview and updateDeleteButton.
                        data.gridImageClickFun = { commentItemData, i ->
                            showImagePreview(commentItemData, i)
                        }
                        data.onSelectFun = {
                            updateDeleteButton()
                        }
                        loaded.add(data)
                    }
                }
                // All view and commentList changes happen on the UI thread. The list is assigned
                // only after it is completely filled, so the adapter never sees a partial list.
                UiThreadUtils.post {
                    loadingView.setVisibility(View.GONE)
                    commentList = loaded
                    adapter.setData(commentList)
                    adapter.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                UiThreadUtils.post { loadingView.setVisibility(View.GONE) }
                Log.d("Exception", e.toString())
            }

        }
    }

}
