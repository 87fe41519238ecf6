/*
 * Shows a WeMedia's page as one RecyclerView: an info card, a header with that account's audio
 * list, and a load-more footer, all rendered by a MultiTypeAdapter over items. WeMediaPresenter
 * fetches the info and the first page in initData and reports back through the IWeMediaView
 * callbacks. First-load callbacks rebuild items from scratch out of infoItem and audioList. Later
 * pages are requested from the scroll listener and inserted in place just before loadMoreItem.
 * Media session and playback callbacks only redraw the list.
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

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioItem
import com.solvino.qichebaojia.lib.app.audio.item.AudioViewBinder
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaInfoItem
import com.solvino.qichebaojia.lib.app.audio.item.WeMediaInfoViewBinder
import com.solvino.qichebaojia.lib.app.audio.presenter.WeMediaPresenter
import com.solvino.qichebaojia.lib.app.audio.view.IWeMediaView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderItem
import com.solvino.qichebaojia.lib.app.viewbinder.HeaderViewBinder
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import cn.callalin.android.core.widget.StateLayout

class WeMediaActivity : BaseActivity(), IWeMediaView {
    /**
     * Stays 0 unless the intent carries an id; verityVariables accepts only a positive value.
     */
    private var weMediaId: Long = 0
    private var weMediaName: String? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var weMediaPresenter: WeMediaPresenter

    private var audioList: List<Audio>? = null
    private var infoItem: WeMediaInfoItem? = null

    /**
     * The adapter is created over this list, so every change goes through items and is followed by
     * a notify call.
     */
    private var items = Items(10)
    private var adapter = MultiTypeAdapter(items)

    private var headerItem: HeaderItem = HeaderItem("节目列表", null, true, false)
    private val loadMoreItem: LoadMoreItem = LoadMoreItem()


    override fun initContentView(): Int {
        return R.layout.mcbd__single_recycler_view
    }

    override fun initVariables(bundle: Bundle) {
        // Falls back to the current value 0 when the extra is absent.
        weMediaId = bundle.getLong(EXTRA_MEDIA_ID, weMediaId)
        weMediaName = bundle.getString(EXTRA_MEDIA_NAME, null)
    }

    override fun verityVariables(): Boolean {
        return weMediaId > 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (weMediaName != null) {
            title = weMediaName
        }

        weMediaPresenter = WeMediaPresenter()
        // Registers this activity to receive the presenter's results through the IWeMediaView
        // callbacks.
        weMediaPresenter.setView(this)

        recyclerView = findViewById(R.id.recycler)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        adapter.register(HeaderItem::class.java, HeaderViewBinder())
        adapter.register(WeMediaInfoItem::class.java, WeMediaInfoViewBinder())
        adapter.register(AudioItem::class.java, AudioViewBinder(this))
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Checks only once scrolling stops and only while the footer allows another page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreItem.canLoadMore()) {
                    val layout = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisiblePosition = layout.findLastVisibleItemPosition()
                    // Example: with 30 adapter rows, a last visible position of 24 or more (24 + 7
                    // = 31 > 30) requests the next page.
                    if (lastVisiblePosition + 7 > adapter.itemCount) { //倒数第7个可见时开始预加载
                        weMediaPresenter.getMoreAudio(weMediaId)
                        // Marks the footer as loading and redraws only that row.
                        loadMoreItem.setState(StateLayout.STATE_LOADING)
                        var position = items.indexOf(loadMoreItem)
                        // indexOf gives -1 while the footer is not yet in items, so the notify is
                        // skipped then.
                        if (position >= 0 && items.size > position) {
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        weMediaPresenter.getWeMediaInfo(weMediaId)
        weMediaPresenter.getAudio(weMediaId)
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    /**
     * Order is fixed: info card, then header and audios only when the list is non-empty, then the
     * footer always last.
     */
    private fun rebuildModel() {
        items.clear()
        infoItem?.let {
            items.add(it)
        }
        audioList?.let {
            if (it.size > 0) {
                items.add(headerItem)
                // The second AudioItem argument is false only for the last audio, e.g. with 3
                // audios the flags are true, true, false.
                items.addAll(it.mapIndexed { index, audio ->
                    AudioItem(audio, index != it.size - 1, true, "点击节目列表")
                })
            }
        }
        // Keeping the footer last lets onGetMoreAudioList insert new pages at its index.
        items.add(loadMoreItem)

        adapter.notifyDataSetChanged()
    }

    override fun onMediaSessionConnected() {
        // Redraws every row whenever the session connects or playback state or metadata changes.
        adapter.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        adapter.notifyDataSetChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        adapter.notifyDataSetChanged()
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    override fun hasMorePage(hasMore: Boolean) {
        // Updates the footer's more-pages flag and redraws only the footer row.
        loadMoreItem.setHasMore(hasMore)
        var position = items.indexOf(loadMoreItem)
        if (position >= 0 && items.size > position) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onGetWeMediaInfo(weMedia: WeMedia) {
        weMediaName = weMedia.name
        title = weMedia.name
        // Only the info result switches the page to content; the audio callbacks never change the
        // page state.
        showContent()

        infoItem = WeMediaInfoItem(weMedia)
        rebuildModel()
    }

    override fun onGetWeMediaInfoError(errorCode: Int, msg: String?) {
        showError()
    }

    override fun onGetWeMediaInfoNetError(msg: String?) {
        showNetError()
    }

    override fun onGetAudioList(audioList: List<Audio>?) {
        this.audioList = audioList
        rebuildModel()
    }

    override fun onGetAudioListError(errorCode: Int, msg: String?) {
        // A failed first page still rebuilds, keeping any earlier audioList and showing the info
        // card and footer.
        rebuildModel()
    }

    override fun onGetAudioListNetError(msg: String?) {
        rebuildModel()
    }

    override fun onGetMoreAudioList(list: List<Audio>?) {
        // Appends by casting audioList to MutableList, so the list given to onGetAudioList must be
        // mutable; a null audioList drops the new page.
        this.audioList?.let {
            if (list != null) {
                (it as MutableList).addAll(list)
            }
        }
        var position = items.indexOf(loadMoreItem)//要加在loadMoreItem前面
        if (position >= 0 && items.size > position) {
            this.audioList?.let {
                val newCount = list?.size ?: 0
                // Maps the whole list and keeps the last newCount items, e.g. 10 existing plus 5
                // new maps 15 and keeps 5; earlier rows are not rebuilt.
                var list = it.mapIndexed { index, audio ->
                    AudioItem(audio, index != it.size - 1, true, "点击节目列表")
                }.takeLast(newCount)
                // Inserting at the footer's index keeps the footer last.
                items.addAll(position, list)
                adapter.notifyItemRangeInserted(position, list.size)
            }
        }
    }

    override fun onGetMoreAudioListError(errorCode: Int, msg: String?) {
        // Puts the footer into its error state and redraws only that row.
        loadMoreItem.setState(StateLayout.STATE_ERROR)
        var position = items.indexOf(loadMoreItem)
        if (position >= 0 && items.size > position) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onGetMoreAudioListNetError(msg: String?) {
        // Network failures get their own footer state, separate from other errors.
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR)
        var position = items.indexOf(loadMoreItem)
        if (position >= 0 && items.size > position) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun onLoadViewRefresh() {
        // Shows the loading view again and repeats both requests, info and first page.
        showLoadView()
        initData()
    }

    override fun getStatName(): String {
        return "音频自媒体主页"
    }


    companion object {
        /**
         * Intent extra keys written by launch and read back in initVariables.
         */
        private val EXTRA_MEDIA_ID = "media_id"
        private val EXTRA_MEDIA_NAME = "media_name"

        @JvmStatic
        fun launch(context: Context?, mediaId: Long, mediaName: String?) {
            // A null context makes launch do nothing.
            if (context == null) {
                return
            }
            val intent = Intent(context, WeMediaActivity::class.java)
            intent.putExtra(EXTRA_MEDIA_ID, mediaId)
            if (mediaName != null) {
                intent.putExtra(EXTRA_MEDIA_NAME, mediaName)
            }
            if (context !is Activity) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
