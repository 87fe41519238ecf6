/*
 * Shows a screen of car series with audio reviews, grouped by first letter, in a pinned-header
 * list with a paged guess-like header above it and a letter index bar beside it. initViews creates
 * the presenter and wires the list, header pager and index bar. initData asks the presenter for
 * both data sets, and the presenter answers through onGetGuessLike and onGetGroupList or their
 * error callbacks, which build the adapters. The index bar and the list keep each other in step:
 * touching a letter scrolls the list, and scrolling highlights a letter. Media session callbacks
 * redraw both adapters so playback state shown in rows stays current.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.presenter.SerialAudioHomePresenter
import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BaseActivity
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView

class SerialAudioHomeActivity : BaseActivity(), ISerialAudioHomeView {
    private lateinit var listView: PinnedHeaderListView
    private lateinit var letterIndexBar: LetterIndexBar
    /**
     * Null until the group list arrives, so every listener reaches it with ?. and touches or
     * scrolls before then do nothing.
     */
    private var adapter: SerialAudioHomeAdapter? = null
    private lateinit var header: View
    private lateinit var pagerHeader: ViewPager

    private lateinit var presenter: SerialAudioHomePresenter

    override fun initContentView(): Int {
        return R.layout.mcbd__serial_audio_home_activity
    }

    override fun initVariables(bundle: Bundle?) {
        // EMPTY
    }

    override fun initViews(savedInstanceState: Bundle?) {
        title = "车型点评"

        // The presenter is lateinit and must be bound before initData calls it, or Kotlin throws
        // UninitializedPropertyAccessException.
        presenter = SerialAudioHomePresenter()
        presenter.setView(this)

        listView = findViewById(R.id.list_serial_audio_home)
        letterIndexBar = findViewById(R.id.letter_index_bar)
        header = LayoutInflater.from(this).inflate(R.layout.mcbd__serial_audio_guess_like_header, listView, false)
        pagerHeader = header.findViewById(R.id.pager_serial_audio_guess_like_header)
        pagerHeader.pageMargin = DimensionUtils.dip2px(15F)
        // Keeps two pages on each side built, so neighbouring cards are ready while swiping.
        pagerHeader.offscreenPageLimit = 2
        pagerHeader.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                UserBehaviorStatisticsUtils.onEvent(this@SerialAudioHomeActivity, "滑动切换车系")
            }
        })
        // Added as a non-selectable header, so list positions are shifted by headerViewsCount,
        // which the letter handler adds back.
        listView.addHeaderView(header, null, false)

        letterIndexBar.setOnTouchingLetterChangedListener(object : LetterIndexBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                // Stops any fling in progress so the jump from setSelection is not carried on by
                // the old scroll.
                listView.smoothScrollBy(0, 0)
                // "#" is always the first index entry (see onGetGroupList) and maps to the top of
                // the list, where the header sits.
                if ("#" == s) {
                    listView.setSelection(0)
                } else {
                    adapter?.let {
                        // Only the first character is used, e.g. "B" is passed as 66.
                        val section = it.getSectionForLetter(s[0].code)
                        // how many header view.
                        val headerViewCount = listView.headerViewsCount
                        // For example, a section starting at index 10 with one header view gives
                        // position 11; it is computed even for section -1 but only used when the
                        // section exists.
                        val position = it.getSectionIndex(section) + headerViewCount
                        if (section != -1) {
                            listView.setSelection(position)
                        }
                    }
                }
            }
        })

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // EMPTY
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Row 0 is the header view, so the bar shows "#".
                if (firstVisibleItem == 0) {
                    letterIndexBar.chooseLetter("#")
                } else if (firstVisibleItem > 0) {
                    val section = adapter?.getSectionForPosition(firstVisibleItem)
                    // A null or negative section means no matching section, so the bar is left as
                    // it is.
                    if (section != null && section >= 0) {
                        val letter = adapter?.getLetterForSection(section)
                        letterIndexBar.chooseLetter(letter)
                    }
                }
            }
        })
        listView.setOnItemClickListener(object : PinnedHeaderListView.OnItemClickListener() {
            override fun onHeaderFooterClick(adapterView: AdapterView<*>?, view: View?, rawPosition: Int, id: Long) {
                // EMPTY
            }

            override fun onSectionClick(adapterView: AdapterView<*>?, view: View?, section: Int, rawPosition: Int, id: Long) {
                // EMPTY
            }

            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, section: Int, position: Int, rawPosition: Int, id: Long) {
                // The adapter looks rows up by section and position within the section; rows
                // without a serial do nothing.
                val item = adapter?.getItem(section, position)
                if (item != null) {
                    val serial = item.serial
                    if (serial != null) {
                        UserBehaviorStatisticsUtils.onEvent(this@SerialAudioHomeActivity, "点击猜你喜欢车系")
                        SerialAudioActivity.launch(this@SerialAudioHomeActivity, serial.id, serial.name)
                    }
                }
            }
        })
    }

    override fun initData() {
        presenter.getGuessLike()
        presenter.getAudioSerialGroup()
    }

    /**
     * Retry path: shows the loading view again and requests both data sets.
     */
    override fun onLoadViewRefresh() {
        showLoadView()
        initData()
    }

    /**
     * All three media callbacks redraw both adapters; the safe calls cover the time before data
     * arrives and a cleared pager adapter.
     */
    override fun onMediaSessionConnected() {
        adapter?.notifyDataSetChanged()
        pagerHeader.adapter?.notifyDataSetChanged()
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        adapter?.notifyDataSetChanged()
        pagerHeader.adapter?.notifyDataSetChanged()
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        adapter?.notifyDataSetChanged()
        pagerHeader.adapter?.notifyDataSetChanged()
    }

    override fun shouldShowToolbarDivider(): Boolean {
        return false
    }

    override fun onGetGroupList(itemList: List<AudioSerialGroup>?) {
        // Each result replaces the previous adapter rather than updating it.
        adapter = SerialAudioHomeAdapter(itemList)
        listView.adapter = adapter
        val idxList = mutableListOf<String>()
        idxList.add("#")
        itemList?.forEach {
            idxList.add(it.firstLetter)
        }
        // distinct keeps first-seen order, so groups A, A, B give [#, A, B]; a null or empty list
        // still gives ["#"] and the empty view.
        letterIndexBar.setLetterIdxData(ArrayList(idxList.distinct()))
        if (CollectionUtils.isEmpty(itemList)) {
            showEmpty()
        } else {
            showContent()
        }
    }

    override fun onGetGroupListError() {
        showError()
    }

    override fun onGetGroupListNetError() {
        showNetError()
    }

    /**
     * An empty result hides the header and drops its adapter; the error callbacks below only hide
     * it and keep any earlier adapter.
     */
    override fun onGetGuessLike(itemList: List<SerialAudioList>?) {
        if (CollectionUtils.isEmpty(itemList)) {
            pagerHeader.visibility = View.GONE
            pagerHeader.adapter = null
        } else {
            pagerHeader.visibility = View.VISIBLE
            pagerHeader.adapter = GuessLikePagerAdapter(itemList, this)
        }
    }

    /**
     * A guess-like failure hides the pager but leaves the list's load state untouched.
     */
    override fun onGetGuessLikeError(errorCode: Int, msg: String?) {
        pagerHeader.visibility = View.GONE
    }

    override fun onGetGuessLikeNetError(msg: String?) {
        pagerHeader.visibility = View.GONE
    }

    override fun shouldShowLoadView(): Boolean {
        return true
    }

    override fun getStatName(): String {
        return "车系点评页"
    }

    companion object {

        @JvmStatic
        fun launch(context: Context?) {
            // A null context does nothing; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity.
            if (context != null) {
                val intent = Intent(context, SerialAudioHomeActivity::class.java)
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
