/*
 * Shows a paged list of audio entries for one serial id and lets the user page further by
 * scrolling. The presenter is created in initViews, initData asks it for the first page, and
 * results come back through the ISerialAudioView callbacks. Those callbacks change the shared
 * items list, and then the MultiTypeAdapter is notified. A single LoadMoreItem footer stays at the
 * end of items and holds the paging state. The scroll listener checks that state before it asks
 * for the next page.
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
import com.solvino.qichebaojia.lib.app.audio.presenter.SerialAudioPresenter
import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder
import com.solvino.qichebaojia.lib.model.entity.Audio
import kotlin.jvm.JvmStatic
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SerialAudioActivity : BaseActivity(), ISerialAudioView {
    private lateinit var presenter: SerialAudioPresenter
    private lateinit var recyclerView: RecyclerView
    /**
     * The 20 only sets the starting capacity; the list grows as pages arrive. The adapter wraps
     * this same instance, so every change must be followed by an adapter notify call.
     */
    private var items = Items(20)
    private var adapter = MultiTypeAdapter(items)

    private var loadMoreItem = LoadMoreItem()

    /**
     * Holds the first-page list as given. Later pages are appended to it, but the rows themselves
     * are built in items.
     */
    private var audioList: MutableList<Audio>? = null

    private var serialId: Long = 0
    private var serialName: String? = null

    companion object {
        private val EXTRA_SERIAL_ID = "serial_id"
        private val EXTRA_SERIAL_NAME = "serial_name"

        @JvmStatic
        fun launch(context: Context?, serialId: Long, serialName: String?) {
            if (context != null) {
                val intent = Intent(context, SerialAudioActivity::class.java)
                intent.putExtra(EXTRA_SERIAL_ID, serialId)
                if (serialName != null) {
                    intent.putExtra(EXTRA_SERIAL_NAME, serialName)
                }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    override fun initContentView(): Int {
        return R.layout.mcbd__single_recycler_view
    }

    override fun initVariables(bundle: Bundle) {
        // A missing extra falls back to the field's current value, which is 0, so verityVariables
        // then rejects it.
        this.serialId = bundle.getLong(EXTRA_SERIAL_ID, serialId)
        this.serialName = bundle.getString(EXTRA_SERIAL_NAME, null)
    }

    override fun verityVariables(): Boolean {
        return this.serialId > 0
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (this.serialName != null) {
            // The title is shown only when a name was passed. It is the name with a fixed suffix.
            setTitle("${this.serialName!!}点评")
        }

        // The presenter must exist here before initData runs, since it is lateinit and initData
        // uses it.
        presenter = SerialAudioPresenter()
        presenter.view = this

        recyclerView = findViewById(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.register(AudioItem::class.java, AudioViewBinder(this@SerialAudioActivity))
        adapter.register(LoadMoreItem::class.java, LoadMoreViewBinder())
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loadMoreItem.canLoadMore()) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        val totalItemCount = adapter.itemCount
                        // Loads start when the last visible row is within seven rows of the end.
                        // For example, 20 audio rows plus the footer give 21. Last index 14 gives
                        // 21 > 21, which is false. Index 15 gives 22 > 21, so the next page is
                        // requested.
                        if (lastVisibleItem + 7 > totalItemCount) {
                            presenter.getMoreAudio(serialId)
                            // The footer state is changed and its row redrawn straight after the
                            // request, so the footer row updates before the reply arrives.
                            loadMoreItem.state = 1
                            val pos = items.indexOf(loadMoreItem)
                            val size = items.size
                            if (pos >= 0 && size > pos) {
                                adapter.notifyItemChanged(pos)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        presenter.getAudio(this.serialId)
    }

    override fun onMediaSessionConnected() {
        // These media callbacks rebind every row instead of one position, since the code has no
        // row index to target.
        adapter.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        adapter.notifyDataSetChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        adapter.notifyDataSetChanged()
    }

    override fun hasMorePage(hasMore: Boolean) {
        // The footer's flag is set first. When no more pages exist, the footer is taken out of
        // items, so later scroll checks and inserts find no footer.
        loadMoreItem.setHasMore(hasMore)

        val pos = items.indexOf(loadMoreItem)
        val size = items.size
        if (pos >= 0 && size > pos) {
            if (hasMore) {
                adapter.notifyItemChanged(pos)
            } else {
                items.remove(loadMoreItem)
                adapter.notifyItemRemoved(pos)
            }
        }
    }

    override fun onGetAudioList(audioList: MutableList<Audio>?) {
        this.audioList = audioList
        items.clear()
        if (null != audioList && audioList.size > 0) {
            // In each built row, the second argument is false only for the last audio.
            items.addAll(audioList.mapIndexed { index, audio -> AudioItem(audio, index != (audioList.size - 1), false, "点击语音列表") })
        }
        // The footer is appended after every first-page load, even an empty one, because items was
        // cleared above.
        items.add(loadMoreItem)
        adapter.notifyDataSetChanged()

        if (null == audioList || audioList.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    override fun onGetAudioListError(errorCode: Int, msg: String?) {
        showError()
    }

    override fun onGetAudioListNetError(msg: String?) {
        showNetError()
    }

    override fun onGetMoreAudioList(list: List<Audio>?) {
        if (null != this.audioList && null != list) {
            this.audioList!!.addAll(list)
        }
        // insert position is the one before the load-more footer
        val pos = items.indexOf(loadMoreItem)
        val size = items.size
        // The footer's index is at least 0 only when the footer is present. After the footer was
        // removed, nothing is inserted.
        if (pos >= 0 && size > pos) {
            if (list != null) {
                val audioItems = list.mapIndexed { index, audio -> AudioItem(audio, index != (list.size - 1), false, "点击语音列表") }
                items.addAll(pos, audioItems)
                adapter.notifyItemRangeInserted(pos, audioItems.size)
            }
        }
    }

    override fun onGetMoreAudioListError(errorCode: Int, msg: String?) {
        // A failed page sets state 3 and a network failure sets state 4. Each redraws the footer
        // only if it is still in items.
        loadMoreItem.state = 3

        val pos = items.indexOf(loadMoreItem)
        val size = items.size
        if (pos >= 0 && size > pos) {
            adapter.notifyItemChanged(pos)
        }
    }

    override fun onGetMoreAudioListNetError(msg: String?) {
        loadMoreItem.state = 4

        val pos = items.indexOf(loadMoreItem)
        val size = items.size
        if (pos >= 0 && size > pos) {
            adapter.notifyItemChanged(pos)
        }
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    override fun onLoadViewRefresh() {
        // The load view is shown again and the first page is fetched afresh. onGetAudioList then
        // replaces all rows.
        showLoadView()
        initData()
    }

    override fun getStatName(): String {
        return "车系语音点评列表页"
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }
}
