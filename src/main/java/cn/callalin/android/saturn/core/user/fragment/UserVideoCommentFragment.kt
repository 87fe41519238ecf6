/*
 * Shows a paged list of video comments loaded through VideoManager.getMyCommentList and removes a
 * row when a delete broadcast arrives. The fetcher turns the page cursor into a number and
 * requests one page of pageSize items. It wraps each comment in a VideoCommentItemViewModel and
 * stores the response cursor for the next page. The adapter builds every row as a
 * VideoCommentItemView driven by a VideoCommentItemPresenter. The receiver is registered in
 * onCreate and unregistered in onDestroy, so these two calls must stay paired.
 */
package cn.callalin.android.saturn.core.user.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.framework.video.lib.api.VideoManager
import cn.callalin.android.saturn.R
import cn.callalin.android.saturn.core.user.mvp.view.VideoCommentItemView
import cn.callalin.android.saturn.core.user.mvp.viewmodel.VideoCommentItemViewModel
import cn.callalin.android.saturn.owners.common.BaseListFragment
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import recycler.BaseRecyclerAdapter
import presenter.VideoCommentItemPresenter

/**
 * 用户中心评论列表
 */
class UserVideoCommentFragment : BaseListFragment<TopicItemViewModel>() {

    /**
     * Set from the "userId" argument in onCreate, and left unset when the fragment has no
     * arguments.
     */
    private lateinit var userId: String
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action!!
            // This accepts any action that contains the constant, not only an exact match, while
            // the filter in onCreate registers just this one action.
            if (action.contains(ACTION_DELETE_SUCCESS)) {
                val adapter = contentAdapter ?: return
                if (!CollectionUtils.isEmpty(adapter.data)) {
                    // A missing extra yields 0, which the check below treats as nothing to remove.
                    val commentId = intent.getLongExtra("commentId", 0)
                    if (commentId > 0) {
                        for (model in adapter.data) {
                            if (model is VideoCommentItemViewModel && model.comment.commentId == commentId) {
                                adapter.data.remove(model)
                                adapter.notifyDataSetChanged()
                                // The loop stops at the first row with this id, so a duplicate id
                                // leaves any later rows in place.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            userId = args.getString("userId")!!
        }
        val filter = IntentFilter()
        filter.addAction(ACTION_DELETE_SUCCESS)
        // The receiver is registered on the context from CallalinConfig, and onDestroy unregisters
        // this same receiver object from it.
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        setBackgroundColor(resources.getColor(R.color.saturn__theme_bg_grey))
    }

    override fun createFetcher(): DataFetcher<TopicItemViewModel> {
        return object : DataFetcher<TopicItemViewModel>() {
            override fun fetchData(pageModel: PageModel): List<TopicItemViewModel>? {
                val viewModels = ArrayList<TopicItemViewModel>()
                // The cursor defaults to 0 when the page has none or it fails to parse. For
                // example, "42" gives 42, while "abc" is logged and gives 0.
                var cursor: Long = 0
                try {
                    val pageCursor = pageModel.getCursor()
                    if (pageCursor != null) {
                        cursor = pageCursor.toLong()
                    }
                } catch (ignore: NumberFormatException) {
                    LogUtils.e("UserVideoReplyFragment", ignore.message)
                }

                val rsp = VideoManager.getInstance().getMyCommentList(cursor, pageSize)
                if (rsp != null) {
                    val itemList = rsp.getItemList()
                    // An empty page returns an empty list and leaves the next-page cursor
                    // unchanged.
                    if (CollectionUtils.isEmpty(itemList)) {
                        return viewModels
                    }
                    pageModel.setNextPageCursor(rsp.getCursor().toString())
                    for (comment in itemList) {
                        viewModels.add(VideoCommentItemViewModel(comment))
                    }
                    return viewModels
                }

                // A null response yields null, which differs from the empty list returned for a
                // page with no items.
                return null
            }
        }
    }

    override fun createAdapter(): BaseRecyclerAdapter<TopicItemViewModel> = CommentListAdapter()

    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    internal class CommentListAdapter : BaseRecyclerAdapter<TopicItemViewModel>() {

        /**
         * Every view type gets a VideoCommentItemPresenter, and the cast fails for any view that
         * is not a VideoCommentItemView.
         */
        override fun createPresenter(itemView: MvpView?, viewType: Int): MvpPresenter<*, *> = VideoCommentItemPresenter(itemView as VideoCommentItemView)

        override fun createView(parent: ViewGroup, viewType: Int): MvpView {
            val context = parent.context
            return VideoCommentItemView.inflate(context)
        }

        /**
         * The view type is the ordinal of the row's TopicItemType, for example ITEM_VIDEO_COMMENT
         * for a VideoCommentItemViewModel.
         */
        override fun getItemViewType(position: Int): Int = (dataList[position] as TopicItemViewModel).getItemType().ordinal
    }
}
