/*
 * Fills a horizontal strip of short videos from a recommendation repository whose channel is
 * picked from the kemu style at construction time. bindVideoModel wires the list, scroll logging
 * and the "more" button once, shows the model's default list, then requests videos. A successful
 * result becomes item models (an optional ad first, then one per video) handed to the inner
 * adapter. An error or empty result either re-shows the last rendered items or collapses the view
 * to zero height. Opening the detail screen sets needRefresh, so the next onResume reloads once;
 * onPullToRefresh reloads every time.
 */
package com.zenranix.elrozo.android.main.presenter

import recycler.BaseRecyclerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions
import cn.callalin.android.framework.video.lib.api.VideoListRepository
import cn.callalin.android.framework.video.lib.api.VideoManager
import cn.callalin.android.framework.video.lib.common.model.entity.Video
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemAdModel
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemBaseModel
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemModel
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoModel
import com.zenranix.elrozo.android.main.view.KaoYouSmallVideoItemView
import com.zenranix.elrozo.android.main.view.KaoYouSmallVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

class KaoYouSmallVideoPresenter(view: KaoYouSmallVideoView?) : BasePresenter<KaoYouSmallVideoView, KaoYouSmallVideoModel>(view) {
    /**
     * Set whenever the detail screen is opened and cleared by onResume, so the list reloads
     * exactly once after returning.
     */
    private var needRefresh = false
    /**
     * The channel comes from the kemu style when the presenter is built; later style changes only
     * affect event names, not this repository.
     */
    private val videoRepository: VideoListRepository
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: KaoYouSmallVideoAdapter? = null
    private var videoModel: KaoYouSmallVideoModel? = null
    /**
     * Last successfully rendered items, kept so a failed reload can show them again instead of
     * collapsing.
     */
    private var itemModels: List<KaoYouSmallVideoItemBaseModel>? = null
    /**
     * First visible position when scrolling last stopped, starting at 0.
     */
    private var firstVisiblePosition = 0
    /**
     * Guards against a second setup, since setup adds listeners and an adapter that must exist
     * only once.
     */
    private var bound = false
    /**
     * Height restored when data arrives after the view was collapsed to 0.
     */
    private val DEFAULT_HEIGHT = DimensionUtils.dip2px(198f)

    init {
        videoRepository = VideoManager.getInstance()
            .getVideoRecommendationRepository(
                KemuVideoUtils.VIDEO_CHANNEL_ID,
                KemuVideoUtils.getChannelIdByKemu(KemuStyleManager.getInstance().kemuStyle),
                -1
            )
        videoRepository.pageSize = 10
    }

    override fun bind(model: KaoYouSmallVideoModel) {
        bindVideoModel(model)
    }

    fun bindVideoModel(model: KaoYouSmallVideoModel) {
        // Repeat binds return here, so a model passed later is ignored and videoModel keeps the
        // first one.
        if (bound) {
            return
        }

        videoModel = model

        val context = view.getContext()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.recyclerView.layoutManager = layoutManager
        view.recyclerView.isFocusableInTouchMode = false
        adapter = KaoYouSmallVideoAdapter()
        view.recyclerView.adapter = adapter
        view.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only idle states are checked, so one swipe from position 0 to 2 logs one event,
                // while a scroll that settles back on 2 logs none; the position is updated either
                // way.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager != null) {
                        val currentFirstVisibleItemPosition =
                            layoutManager!!.findFirstVisibleItemPosition()
                        if (currentFirstVisibleItemPosition != firstVisiblePosition) {
                            ElrozoUtils.onEvent("首页-" + KemuStyleManager.getInstance().kemuStyle.kemuName + "-小视频左右滑动")
                        }
                        firstVisiblePosition = currentFirstVisibleItemPosition
                    }
                }
            }
        })
        view.more.setOnClickListener {
            // Opens the detail screen at index 0 of the same repository the strip uses.
            VideoDetailActivity.start(
                view.context,
                videoRepository,
                0,
                VideoDetailOptions.Builder()
                    .setShowSettingForSelf(false)
                    .setFrom(KemuStyleManager.getInstance().kemuStyle.kemuName + "短视频")
                    .build()
            )
            needRefresh = true
            ElrozoUtils.onEvent("首页-" + KemuStyleManager.getInstance().kemuStyle.kemuName + "-小视频查看更多")
        }
        // The default list is shown at once so the strip is not empty while the request runs.
        if (model.defaultList != null && adapter != null) {
            adapter!!.setData(model.defaultList)
        }
        refreshData()

        // Set only after setup and the first request have started.
        bound = true
    }

    private fun refreshData() {
        videoRepository.getVideoList(object : VideoListRepository.Callback {
            override fun onGetVideoNetError(msg: String?) {
                updateVisibility()
            }

            override fun onGetVideoError(code: Int, msg: String?) {
                updateVisibility()
            }

            override fun onGetVideoList(list: MutableList<Video>?) {
                // Null or empty results are treated like errors.
                if (list == null || list.isEmpty()) {
                    updateVisibility()
                    return
                }
                // Without layout params nothing is rendered and the items are left as they were.
                val layoutParams = view.getLayoutParams() ?: return
                // A height of 0 (collapsed by updateVisibility) or a negative layout constant such
                // as WRAP_CONTENT is replaced with DEFAULT_HEIGHT.
                if (layoutParams.height <= 0) {
                    layoutParams.height = DEFAULT_HEIGHT
                    view.setLayoutParams(layoutParams)
                }
                renderVideos(list, videoRepository)
            }
        })
    }

    fun onResume() {
        if (needRefresh) {
            needRefresh = false
            refreshData()
        }
    }

    fun onPullToRefresh() {
        refreshData()
        ElrozoUtils.onEvent("首页-" + KemuStyleManager.getInstance().kemuStyle.kemuName + "-下拉刷新")
    }

    private fun renderVideos(videos: List<Video>, videoRepository: VideoListRepository) {
        // With an ad handler, the ad sits at position 0, so video i is at adapter position i + 1,
        // but the detail screen still receives i as the index into the video list.
        val itemModels = ArrayList<KaoYouSmallVideoItemBaseModel>()
        val adItemHandler = videoModel?.adItemHandler
        if (adItemHandler != null) {
            val adModel = KaoYouSmallVideoItemAdModel(adItemHandler)
            itemModels.add(adModel)
        }
        for (i in videos.indices) {
            val model = KaoYouSmallVideoItemModel(
                videos[i]
            ) {
                // Each click handler captures its own i, so tapping the third video opens the
                // detail screen at index 2.
                VideoDetailActivity.start(
                    view.context,
                    videoRepository,
                    i,
                    VideoDetailOptions.Builder()
                        .setShowSettingForSelf(false)
                        .setFrom(KemuStyleManager.getInstance().kemuStyle.kemuName + "短视频")
                        .build()
                )
                needRefresh = true
                ElrozoUtils.onEvent("首页-" + KemuStyleManager.getInstance().kemuStyle.kemuName + "-点击小视频")
            }
            itemModels.add(model)
        }
        // Stored before setData so updateVisibility can fall back to it.
        this.itemModels = itemModels
        adapter?.setData(itemModels)
    }

    // Shows the previously loaded items again, or collapses the view when there are none.
    private fun updateVisibility() {
        if (CollectionUtils.isNotEmpty(itemModels)) {
            adapter?.setData(itemModels)
        } else {
            val layoutParams = view.getLayoutParams() ?: return
            // An already collapsed view is left alone to avoid a needless layout pass.
            if (layoutParams.height == 0) {
                return
            }
            layoutParams.height = 0
            view.setLayoutParams(layoutParams)
        }
    }

    inner class KaoYouSmallVideoAdapter :
        BaseRecyclerAdapter<KaoYouSmallVideoItemBaseModel>() {
        override fun createPresenter(
            view: MvpView?,
            viewType: Int
        ): BasePresenter<*, *> {
            val presenter: BasePresenter<*, *>
            // Type 1 gets the ad presenter and any other type gets the video presenter; both use
            // the same item view from createView.
            presenter = when (viewType) {
                1 -> SmallVideoAdPresenter(view as KaoYouSmallVideoItemView?)
                else -> SmallVideoPresenter(view as KaoYouSmallVideoItemView)
            }
            return presenter
        }

        override fun createView(
            parent: ViewGroup?,
            viewType: Int
        ): MvpView {
            return KaoYouSmallVideoItemView.inflateInParent(parent)
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is read from each item model, which is how ad and video items reach
            // different presenters.
            return getItem(position).type
        }
    }
}
