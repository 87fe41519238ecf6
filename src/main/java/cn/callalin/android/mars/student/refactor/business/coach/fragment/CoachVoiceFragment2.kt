/*
 * Lists a coach's light-exam voice instructions in one of two tabs, chosen by the position
 * argument. TYPE_COMBINED shows a four-column grid, and a tap opens a detail dialog over the whole
 * fetched list. TYPE_SINGLE shows a linear list, and a tap speaks the item through SpeechManager
 * and reveals its solution. The arguments are read before super.onInflated, because the layout
 * manager, data source and adapter all branch on position. Playback follows the fragment
 * lifecycle: pause, resume, stop on onStop and release on onDestroy.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.api.ApiManager as HttpMethods
import app.booking.StatLogger
import app.ui.list.AsyncRecyclerFragment
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.Ke3BeltaNixActivity
import cn.callalin.android.mars.student.refactor.business.coach.adapter.CoachSingleVoiceAdapter
import cn.callalin.android.mars.student.refactor.business.coach.adapter.CoachVoiceAdapter
import cn.callalin.android.mars.student.refactor.business.coach.dialog.BeltaNixDetailDialog
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.common.voice.SpeechManager
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import jiakaokeyi.app.good.R
import recycler.BaseRecyclerAdapter
import speech.SpeechEventListener
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

class CoachVoiceFragment2 : AsyncRecyclerFragment<CoachVoiceModel>() {
    companion object {
        /**
         * Argument key whose value picks the tab, either TYPE_COMBINED or TYPE_SINGLE.
         */
        const val EXTRA_POSITION = "position"

        const val TYPE_COMBINED = 0
        const val TYPE_SINGLE = 1
    }


    /**
     * Item currently being spoken, or null when nothing plays. It is cleared when speech finishes
     * or when the same item is tapped again.
     */
    private var currentModel: CoachVoiceModel? = null
    /**
     * Item whose solution is shown. Unlike currentModel, it stays set after speech ends, so the
     * solution remains visible until another tap.
     */
    private var solutionModel: CoachVoiceModel? = null
    private var coachId: Long = 0
    private var coachName: String? = null
    /**
     * Last fetched list, before the pattern 3 filter and without the trailing entry. It is shared
     * with the host activity and the detail dialog.
     */
    private var list: List<CoachVoiceModel>? = null
    private var position: Int = 0
    private var type: Int = 0
    /**
     * Decides which tab hands its list to the host activity: 2 pairs with the combined tab and 1
     * with the single tab. The argument can override the default of 2.
     */
    private var randomType = 2
    /**
     * Refers to SpeechManager itself, so every playback call here goes to that one player.
     */
    private val voicePlayer = SpeechManager

    override fun createLayoutManager(): LinearLayoutManager =
            if (position == TYPE_COMBINED) GridLayoutManager(context, 4) else LinearLayoutManager(context)

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        arguments?.apply {
            coachId = getLong("coachId")
            position = getInt(EXTRA_POSITION)
            randomType = getInt("randomType",randomType)
            // Each tab reads its request type from its own argument key.
            type = if (position == TYPE_COMBINED) getInt("comType") else getInt("singleType")
            coachName = getString("coachName")
        }
        super.onInflated(contentView, savedInstanceState)
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        voicePlayer.init()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_ke3_light_voice

    /**
     * fetchData compares the page against startPage, so the trailing-entry rule depends on this
     * value.
     */
    override fun getStartPage(): Int = 100

    override fun createDataSource(): DataFetcher<*> {
        return object : DataFetcher<CoachVoiceModel>() {
            override fun fetchData(pageModel: PageModel): List<CoachVoiceModel>? {
                try {
                    val schoolApi = HttpMethods.getInstance().service
                    // The combined and single tabs fetch from different endpoints, with the same
                    // coachId and type.
                    list = if (position == TYPE_COMBINED) schoolApi.listCoachVoices(coachId, type) else schoolApi.listSingleOrderVoices(coachId, type)

                    // Only the tab that matches randomType pushes the list. With the default of 2,
                    // only the combined tab does.
                    if(randomType == 2 && position == TYPE_COMBINED){
                        pushListToActivity()
                    }else if(randomType == 1 && position == TYPE_SINGLE){
                        pushListToActivity()
                    }

                    // Pattern 3 items are left out of the display but stay in list, so the
                    // activity and the dialog still receive them.
                    return list?.filter {
                        it.pattern != 3
                    }?.toMutableList()?.let {
                        // A trailing type 1 entry titled with coachName is added only on a short
                        // page that is not an empty start page. Example: with a page size of 20, a
                        // start page of 5 items becomes 6. An empty start page stays empty.
                        if (it.size < pageModel.pageSize && (pageModel.page != startPage || it.isNotEmpty())) {
                            val model = CoachVoiceModel()
                            model.type = 1
                            model.title = coachName
                            it.add(model)
                        }
                        it
                    }
                } catch (e: Exception) {
                    // Any failure during the request or processing is logged and returns null
                    // instead of a list.
                    LogUtils.error("默认替换", e.message)
                    return null
                }


            }
        }
    }

    /**
     * Does nothing unless the host is Ke3BeltaNixActivity.
     */
    private fun pushListToActivity() {
        activity?.run {
            if (this is Ke3BeltaNixActivity) {
                // Hands over the unfiltered list.
                coachVoices = list
            }
        }
    }

    override fun createPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun createAdapter(): BaseRecyclerAdapter<out Any> {
        return if (position == TYPE_COMBINED) {
            val adapter = CoachVoiceAdapter()
            adapter.setOnItemClickListener(object : OnItemClickListener<CoachVoiceModel> {
                override fun onItemClick(model: CoachVoiceModel) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        UiThreadUtils.toast("网络不畅 播放失败")
                    } else {
                        list?.let {
                            // The dialog gets a copy of the full list together with the tapped
                            // model.
                            BeltaNixDetailDialog.newInstance(2, ArrayList(it), model)
                                    .show(fragmentManager, "灯光语音")
                        }
                    }
                    StatLogger.logDefaultEvent("教学语音-语音播报-组合指令tab-科三灯光语音页")
                }
            })
            adapter
        } else {
            val adapter = CoachSingleVoiceAdapter()
            adapter.setOnItemClickListener(object : OnItemClickListener<CoachVoiceModel> {
                override fun onItemClick(model: CoachVoiceModel) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        UiThreadUtils.toast("网络不畅 播放失败")
                    } else {
                        // Clears the playing flag and the visible solution of the previous item
                        // before the tap is handled.
                        currentModel?.isPlaying = false
                        // Only the last tapped item shows its solution
                        solutionModel?.showSolution = false
                        // A different item starts playing and shows its solution. Tapping the item
                        // that is playing stops the player and leaves its solution hidden.
                        if (model != currentModel) {
                            model.showSolution = true
                            model.isPlaying = true
                            currentModel = model
                            solutionModel = model
                            voicePlayer.speak(model.content, object : SpeechEventListener() {
                                override fun onSpeechFinish(utteranceId: String?) {
                                    // When speech ends, the item that is current at that moment
                                    // loses its playing flag and the list is redrawn.
                                    currentModel?.let {
                                        it.isPlaying = false
                                        this@CoachVoiceFragment2.adapter.notifyDataSetChanged()
                                    }
                                    currentModel = null
                                }
                            })
                        } else {
                            currentModel = null
                            voicePlayer.stop()
                        }
                        // Redraws the list so the flag changes above become visible.
                        adapter.notifyDataSetChanged()
                    }
                    StatLogger.logDefaultEvent("教学语音-语音播报-单项指令tab-科三灯光语音页")
                }
            })
            adapter
        }
    }


    override fun onDataLoaded(pageModel: PageModel, list: List<Any?>?) {
        super.onDataLoaded(pageModel, list)
        // Once the footer reports that nothing more can load, it is hidden.
        if (recyclerView.footView.currentState == XRecyclerView.LoadingMoreFooter.STATE_NO_MORE) {
            recyclerView.footView.visibility = View.GONE
        }
    }

    /**
     * Public entry point that lets the host stop speech, for example when switching tabs.
     */
    fun stopPlayback() {
        voicePlayer.stop()
    }

    override fun onPause() {
        super.onPause()
        voicePlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        voicePlayer.resume()
    }

    override fun onStop() {
        super.onStop()
        voicePlayer.stop()
    }

    /**
     * Releases the player on destroy. onInflated calls init again on the next inflation.
     */
    override fun onDestroy() {
        super.onDestroy()
        voicePlayer.release()
    }
}
