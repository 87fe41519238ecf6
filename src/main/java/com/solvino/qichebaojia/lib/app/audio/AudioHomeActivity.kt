/*
 * Shows an audio home screen whose single list is filled by three presenter requests: a
 * media-account strip, recommended audio and recently updated audio, followed by a load-more
 * footer. Each result callback stores its list in a field and then rebuilds the whole item list
 * from those fields, so the three results may arrive in any order. Scrolling close to the end asks
 * the presenter for the next page of recent audio, and that page is spliced in just above the
 * footer without a rebuild. Playback and session events only redraw every row.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioItem
import com.solvino.qichebaojia.lib.app.audio.item.AudioViewBinder
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaListItem
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaListViewBinder
import com.solvino.qichebaojia.lib.app.audio.presenter.AudioHomePresenter
import com.solvino.qichebaojia.lib.app.audio.view.IAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderItem
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderViewBinder
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils

import kotlin.jvm.JvmStatic

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import cn.callalin.android.core.widget.StateLayout

class AudioHomeActivity : BaseActivity(), IAudioHomeView {

    /**
     * The adapter reads this same list, so every change to it must be followed by a notify call on
     * the adapter.
     */
    private var items = Items(10)
    private var adapter = MultiTypeAdapter(items)

    private val recommendHeaderItem = HeaderItem("音频推荐", null, true, false)
    private var recommendList: List<Audio>? = null

    private val recentHeaderItem = HeaderItem("最近更新", null, true, false)
    private var recentList: MutableList<Audio>? = null
    /**
     * After every rebuild this footer is the last row. Its state and has-more flag decide whether
     * a scroll may request another page.
     */
    private var loadMoreItem = LoadMoreItem()

    /**
     * Stays null until onGetWeMediaList runs, and rebuildModel leaves it out while it is null.
     */
    private var weMediaListItem: WeMediaListItem? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var vModelComment: View

    private lateinit var presenter: AudioHomePresenter

    override fun initContentView(): Int {
        return R.layout.mcbd__audio_home_activity
    }

    override fun initVariables(intent: Bundle?) {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setTitle("大咖说车")

        vModelComment = findViewById(R.id.layout_audio_home_model_comment)
        recyclerView = findViewById(R.id.rv_audio_home_list)

        vModelComment.setOnClickListener {
            UserBehaviorStatisticsUtils.onEvent(this, "点击车型点评")
            SerialAudioHomeActivity.launch(it.context)
        }

        adapter.register(HeaderItem::class.java, HeaderViewBinder())
        adapter.register(WeMediaListItem::class.java, WeMediaListViewBinder(this))
        adapter.register(AudioItem::class.java, AudioViewBinder(this))
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Paging is checked only when a scroll comes to rest, not on every scroll step.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loadMoreItem.canLoadMore()) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        val totalItemCount = adapter.itemCount
                        val offset = 7
                        // Positions are zero-based. With 30 rows, a last visible position of 23
                        // gives 30 > 30, which is false; position 24 gives 31 > 30, which is true.
                        // So the next page is requested once five or fewer rows lie below the last
                        // visible one.
                        if (lastVisibleItemPosition + offset > totalItemCount) {
                            presenter.getMoreRecent()
                            // The footer switches to its loading state and is redrawn in place.
                            // The index check skips the redraw when the footer is not in the list.
                            loadMoreItem.setState(StateLayout.STATE_LOADING)
                            val index = items.indexOf(loadMoreItem)
                            val size = items.size
                            if (index >= 0 && size > index) {
                                adapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
            }
        })

        // The presenter has to exist before initData or the scroll listener uses it.
        presenter = AudioHomePresenter()
        presenter.view = this
    }

    /**
     * The three requests are independent. Each result triggers its own full rebuild.
     */
    override fun initData() {
        presenter.getWeMediaList()
        presenter.getRecommend()
        presenter.getRecent()
    }

    /**
     * A retry from the load view sends all three requests again, not just the one that failed.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    /**
     * Redraws all rows, because any audio row may be affected by a session or playback change.
     */
    override fun onMediaSessionConnected() {
        adapter.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        adapter.notifyDataSetChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds from scratch in a fixed order: media strip, recommended section, recent section,
     * footer. A section is left out entirely, header included, when its list is null or empty. The
     * second AudioItem argument is false only for the last entry of a section; three recommended
     * audios get true, true, false.
     */
    private fun rebuildModel() {
        items.clear()

        if (weMediaListItem?.shouldShow() == true) {
            items.add(weMediaListItem!!)
        }

        // 推荐音频
        if (CollectionUtils.isNotEmpty(recommendList)) {
            items.add(recommendHeaderItem)
            val size = recommendList?.size ?: 0
            recommendList?.forEachIndexed { index, audio ->
                items.add(AudioItem(audio, index != size - 1, false, "点击音频推荐"))
            }
        }

        // 最近更新
        if (CollectionUtils.isNotEmpty(recentList)) {
            items.add(recentHeaderItem)
            val size = recentList?.size ?: 0
            recentList?.forEachIndexed { index, audio ->
                items.add(AudioItem(audio, index != size - 1, false, "点击最近更新"))
            }
        }

        // The footer is added even when both lists are empty, so an empty model has exactly one
        // row. onGetAudioList relies on this.
        items.add(loadMoreItem)

        adapter.notifyDataSetChanged()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }


    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun getStatName(): String {
        return "大咖说车页"
    }


    companion object {
        /**
         * A null context is ignored and nothing is started.
         */
        @JvmStatic
        fun launch(context: Context?) {
            if (context != null) {
                val intent = Intent(context, AudioHomeActivity::class.java)
                // Starting an activity from a context that is not an Activity requires the
                // new-task flag.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun onGetWeMediaList(list: List<WeMedia>?) {
        // A null list is still wrapped, and shouldShow on the item decides whether the strip
        // appears.
        weMediaListItem = WeMediaListItem(list)
        rebuildModel()
    }

    override fun onGetRecommendAudioList(list: List<Audio>?) {
        recommendList = list

        rebuildModel()
    }

    override fun onGetAudioList(list: MutableList<Audio>?) {
        recentList = list

        rebuildModel()

        // Only the recent-list result chooses between the empty view and the content view. A size
        // of 1 or less means nothing but the footer was added.
        if (items.size <= 1) {
            showEmpty()
        } else {
            showContent()
        }
    }

    override fun onGetAudioListError(errorCode: Int, message: String?) {
        showError()
    }

    override fun onGetAudioListNetError(message: String?) {
        showNetError()
    }

    /**
     * An empty or null page changes nothing. Otherwise the page is appended to recentList, so
     * later rebuilds keep it, and matching rows are inserted just before the footer. This updates
     * the list in place instead of rebuilding it.
     */
    override fun onGetMoreAudioList(list: MutableList<Audio>?) {
        if (!CollectionUtils.isEmpty(list)) {
            if (recentList != null && list != null) {
                recentList?.addAll(list)
            }

            val firstCacheIndex = items.indexOf(loadMoreItem)
            val size = items.size
            val startIndex = firstCacheIndex
            if (startIndex >= 0 && size > startIndex && list != null) {
                // Inside this page, only its own last entry gets false, so each appended page ends
                // its run with false.
                val audioItems = list.mapIndexed { index, audio ->
                    AudioItem(audio, index != list.size - 1, false, "点击最近更新")
                }
                items.addAll(startIndex, audioItems)
                adapter.notifyItemRangeInserted(startIndex, audioItems.size)
            }
        }
    }

    /**
     * Marks the footer as failed and redraws only that row. The rows already loaded stay as they
     * are.
     */
    override fun onGetMoreAudioListError(errorCode: Int, message: String?) {
        loadMoreItem.setState(StateLayout.STATE_ERROR)
        val index = items.indexOf(loadMoreItem)
        val size = items.size
        if (index >= 0 && size > index) {
            adapter.notifyItemChanged(index)
        }
    }

    override fun onGetMoreAudioListNetError(message: String?) {
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR)
        val index = items.indexOf(loadMoreItem)
        val size = items.size
        if (index >= 0 && size > index) {
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Stores the flag that the footer's canLoadMore reads, and redraws the footer so it shows the
     * new state.
     */
    override fun hasMorePage(hasMore: Boolean) {
        loadMoreItem.setHasMore(hasMore)
        val index = items.indexOf(loadMoreItem)
        val size = items.size
        if (index >= 0 && size > index) {
            adapter.notifyItemChanged(index)
        }
    }
}
