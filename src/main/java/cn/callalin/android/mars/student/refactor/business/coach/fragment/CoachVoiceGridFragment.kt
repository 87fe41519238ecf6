/*
 * Shows a coach's voice items in a four-column grid for manual announcement. Tapping an item
 * speaks its content through SpeechManager, and tapping the same item again stops it. fetchData
 * loads the whole list in one request, with coachId and type read from the arguments. When that
 * list is not empty, a trailing type 1 entry titled with the coach name is appended. The kemu
 * argument selects which statistics event name is logged, both on opening and on each tap.
 * Playback follows the fragment lifecycle.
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
import cn.callalin.android.mars.student.refactor.business.coach.adapter.CoachVoiceAdapter
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.common.voice.SpeechManager
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import recycler.BaseRecyclerAdapter
import speech.SpeechEventListener
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

class CoachVoiceGridFragment : AsyncRecyclerFragment<CoachVoiceModel>() {
    /**
     * Item currently being spoken, or null when nothing plays.
     */
    private var currentModel: CoachVoiceModel? = null
    private var coachId: Long = 0
    private var coachName: String? = null
    /**
     * Only the value "kemu2" is checked. Any other value, including null, logs the second event
     * name.
     */
    private var kemu: String? = null
    private var type: Int = 0
    private val voicePlayer = SpeechManager

    override fun createLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(context, 4)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Arguments are read after super.onInflated. The layout manager is a fixed grid and does
        // not depend on them.
        arguments?.apply {
            coachId = getLong("coachId")
            type = getInt("type")
            coachName = getString("coachName")
            kemu = getString("kemu")
        }
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)
        voicePlayer.init()

        if("kemu2" == kemu){
            StatLogger.logDefaultEvent("页面-科二手动播报页")
        }else{
            StatLogger.logDefaultEvent("页面-科三手动播报页")
        }
    }

    override fun createDataSource(): DataFetcher<*> {
        return object : DataFetcher<CoachVoiceModel>() {
            /**
             * The page model is not used, so each call returns the complete list.
             */
            override fun fetchData(model: PageModel?): List<CoachVoiceModel>? {
                try {
                    val schoolApi = HttpMethods.getInstance().service
                    val list = schoolApi.listCoachVoices(coachId, type)
                    // A null or empty list is returned unchanged, with no trailing entry added.
                    if (list != null && list.isNotEmpty()) {
                        val model = CoachVoiceModel()
                        model.type = 1
                        model.title = coachName
                        // Adds to the list returned by the service, so that list must be mutable.
                        list.add(model)
                    }
                    return list
                } catch (e: Exception) {
                    // Failures are logged and reported as null instead of a list.
                    LogUtils.error("默认替换", e.message)
                    return null
                }

            }

        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseRecyclerAdapter<out Any> {
        val adapter = CoachVoiceAdapter()
        adapter.setOnItemClickListener(object : OnItemClickListener<CoachVoiceModel> {
            override fun onItemClick(model: CoachVoiceModel) {
                // The previous item always loses its playing flag. A new item then starts
                // speaking, and a repeated tap on the current item stops the player.
                currentModel?.isPlaying = false
                if (model != currentModel) {
                    model.isPlaying = true
                    currentModel = model
                    voicePlayer.speak(model.content, object : SpeechEventListener() {
                        override fun onSpeechFinish(utteranceId: String?) {
                            // When speech ends, the item that is current at that moment is reset
                            // and the grid is redrawn.
                            currentModel?.let {
                                it.isPlaying = false
                                this@CoachVoiceGridFragment.adapter.notifyDataSetChanged()
                            }
                            currentModel = null
                        }
                    })
                } else {
                    currentModel = null
                    voicePlayer.stop()
                }
                // Redraws the grid so the flag changes are shown.
                adapter.notifyDataSetChanged()
                if("kemu2" == kemu){
                    StatLogger.logDefaultEvent("教学语音-语音播报-科二手动播报")
                }else{
                    StatLogger.logDefaultEvent("教学语音-语音播报-科三手动播报")
                }
            }
        })
        return adapter
    }

    override fun onDataLoaded(pageModel: PageModel, list: List<Any?>?) {
        super.onDataLoaded(pageModel, list)
        // A footer in STATE_NO_MORE is hidden.
        if (recyclerView.footView.currentState == XRecyclerView.LoadingMoreFooter.STATE_NO_MORE) {
            // Hiding the footer when no more data can load.
            recyclerView.footView.visibility = View.GONE
        }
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
        // Stops speech when the fragment is no longer visible.
        voicePlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player. onInflated calls init again on the next inflation.
        voicePlayer.release()
    }
}
