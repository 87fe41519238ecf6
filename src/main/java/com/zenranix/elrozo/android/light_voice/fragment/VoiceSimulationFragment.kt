/*
 * Shows a grid of light-voice scripts for the KE3 voice type and reads a tapped script aloud
 * through TtsManager, waiting wherever the script contains the pause marker. On every resume,
 * loadData fetches the scripts on a background executor and posts them to the adapter on the UI
 * thread. A tap parses the item's text into the shared list of commands and speaks the first one
 * at once. Each speech-finished callback then moves currentIndex on and schedules the next command
 * on handler after its pause. reset clears the list, indexes, playing flags and pending callbacks
 * and stops speech; it runs on pause, when hidden, on errors and when the playing item is tapped
 * again.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import app.voice.api.VoiceApi
import ui.list.BaseFragment2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.baidu.tts.client.SpeechError
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.light_voice.TtsManager
import com.zenranix.elrozo.android.light_voice.VoiceDataManager
import com.zenranix.elrozo.android.light_voice.adapter.VoiceAdapter
import com.zenranix.elrozo.android.light_voice.model.VoiceModel
import com.zenranix.elrozo.android.light_voice.simulation.VoiceType
import com.zenranix.elrozo.android.ui.common.NetErrorView
import com.zenranix.elrozo.android.ui.common.NonScrollGridView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import speech.SpeechEventListener

class VoiceSimulationFragment : BaseFragment2() {

    private var netErrorView: NetErrorView? = null
    /**
     * Index into list of the command being spoken; set back to 0 whenever playback starts or ends.
     */
    private var currentIndex = 0
    private var gridView: NonScrollGridView? = null
    private var voiceLayout: View? = null
    private var adapter: VoiceAdapter? = null
    private var loadingView: View? = null
    /**
     * Commands parsed from the playing item's text, in speaking order; emptied by reset and before
     * each new parse.
     */
    private var list: MutableList<VoiceModel>? = ArrayList()
    /**
     * Grid position of the item being played, or -1 when nothing plays.
     */
    private var playingIndex = -1
    /**
     * Runs the finish callbacks and the delayed next-command runnables, so clearing its callbacks
     * cancels any command still waiting.
     */
    private var handler = Handler()
    private val pauseMarker = "【停顿】"
    /**
     * Each marker counts as one pause, and this length turns character offsets into pause counts.
     */
    private val pauseMarkerLength = pauseMarker.length
    private val speechListener = VoiceSpeechListener()

    override fun getLayoutResId(): Int = R.layout.elrozo__voice_simulation_frag_async_load

    override fun onStartLoading() {
        loadingView?.visibility = View.GONE
    }


    /**
     * Returns false while a command remains at currentIndex; otherwise, and also for an empty
     * list, it zeroes the index, calls reset and returns true.
     */
    private fun isFinishedAndReset(): Boolean {
        val voiceList = this.list
        if (voiceList?.isEmpty() != true && currentIndex < voiceList!!.size) return false
        currentIndex = 0
        reset()
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            reset()
        }
    }


    override fun onPause() {
        //停止语音播报
        reset()
        super.onPause()
    }

    /**
     * Releases the synthesizer set up in onInflated.
     */
    override fun onDestroy() {
        TtsManager.release()
        handler.removeMessages(0)
        super.onDestroy()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        initSpeechSynthesizer()
        initView()
        initListener()
    }

    private fun initSpeechSynthesizer() {
        // Registers speechListener, whose start, finish and error callbacks drive the playback
        // sequence.
        TtsManager.initSynthesizer(context, speechListener)
    }

    private fun initView() {
        netErrorView = findViewById(R.id.net_error) as NetErrorView?
        voiceLayout = findViewById(R.id.gv_voice_layout)
        gridView = findViewById(R.id.gv_voice) as NonScrollGridView?
        loadingView = findViewById(R.id.loading)
        adapter = VoiceAdapter(activity)
        adapter?.mode = VoiceAdapter.Mode.UNEDITABLE
        gridView?.adapter = adapter
        gridView?.setDrawLine(false)

        netErrorView?.setOnButtonClickListener(object : NetErrorView.ButtonClickListener {
            override fun onRetry() {
                loadData()
            }
        })


    }


    private fun initListener() {
        gridView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                ElrozoUtils.onEvent("科三-灯光语音-语音模拟-播放")
                // Tapping the item that is already playing works as a stop toggle.
                if (playingIndex == position) {
                    reset()
                    return
                }

                //更新状态
                for (i in 0 until (adapter?.count ?: 0)) {
                    val voiceModel = adapter?.getItem(i)
                    voiceModel?.playing = i == position
                }
                // Drops any delayed command left from an earlier item, so it cannot speak during
                // the new playback.
                handler.removeCallbacksAndMessages(null)
                playingIndex = position
                currentIndex = 0
                //开始语音播报
                if (!parseVoiceContent()) {
                    // The first command is spoken at once, so pauses before it are not waited for;
                    // the later commands go through onSpeechFinish.
                    TtsManager.speak(list?.get(0)?.orderContent)
                    adapter?.notifyDataSetChanged()
                }
            }

        }

    }

    // Splits the selected item's text at the pause markers into commands, each with its count of preceding pauses
    private fun parseVoiceContent(): Boolean {
        val voiceContent = adapter?.getItem(playingIndex)?.content
        // Returns true, meaning nothing to play, when the item has no text.
        if (StringUtils.isEmpty(voiceContent))
            return true

        // Blank pieces, such as the one between two adjacent markers, are dropped; the markers
        // themselves are counted later from offsets.
        val arrayContent = voiceContent?.split(pauseMarker)?.filter {
            it.isNotBlank()
        }

        list?.clear()
        var startIndex = 0
        var remainContent = voiceContent
        if (arrayContent != null && arrayContent.isNotEmpty()) {
            for (orderContent in arrayContent) {
                // For "A【停顿】【停顿】B", A is found at 0, giving 0 pauses and startIndex 1. The
                // remainder "【停顿】【停顿】B" then finds B at 8, and 8 / 4 gives 2 pauses. startIndex is
                // relative to the previous remainder, which matches because remainContent is cut
                // again each round.
                remainContent = remainContent?.substring(startIndex)
                val orderIndex = remainContent?.indexOf(orderContent)!!
                // Integer division, so other characters before a command, such as spaces, add to
                // the offset and can raise the count once they fill a marker's length.
                val pauseCount = orderIndex / pauseMarkerLength
                //截断前面的命令和停顿字符
                startIndex = orderIndex + orderContent.length
                val voiceModel = VoiceModel(pauseCount, orderContent)
                list?.add(voiceModel)
            }
        }
        // True when no command was found, which tells onItemClick not to speak.
        return list?.isEmpty() == true
    }


    private fun reset() {
        // The clearing is posted to the UI thread, so it happens after the current callback
        // returns rather than at once.
        UiThreadUtils.post {
            handler.removeCallbacksAndMessages(null)
            playingIndex = -1
            currentIndex = 0
            list?.clear()
            clearPlayingState()
            TtsManager.stop()
            // The screen stays on only while speaking; onSpeechStart turns this back on.
            gridView?.keepScreenOn = false
        }
    }

    private fun clearPlayingState() {
        for (i in 0 until (adapter?.count ?: 0)) {
            adapter?.getItem(i)?.playing = false
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Data is fetched again on every resume.
        loadData()
    }

    private fun loadData() {
        loadingView?.visibility = View.VISIBLE
        CallalinConfig.execute(Runnable {
            // The voice type list is fetched only when VoiceDataManager holds none.
            if (CollectionUtils.isEmpty(VoiceDataManager.list)) {
                VoiceDataManager.getVoiceTypeList()
            }
            val type = VoiceDataManager.getTypeForVoiceType(VoiceType.KE3)
            // A type below 1 is taken as not found and shows the error view, whose retry button
            // calls loadData again.
            if (type < 1) {
                UiThreadUtils.post {
                    netErrorView?.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                }
                UiThreadUtils.toast("请稍后再试")
            } else {
                // The network call runs on the executor thread; views are touched only inside
                // UiThreadUtils.post.
                val list = VoiceApi().getVoiceList(type)
                if (CollectionUtils.isEmpty(list)) {
                    UiThreadUtils.post {
                        netErrorView?.visibility = View.VISIBLE
                        loadingView?.visibility = View.GONE
                    }
                    UiThreadUtils.toast("服务器出错了")
                } else {
                    UiThreadUtils.post {
                        adapter?.data?.clear()
                        adapter?.data = list
                        adapter?.notifyDataSetChanged()
                        netErrorView?.visibility = View.GONE
                        loadingView?.visibility = View.GONE
                    }
                }
            }
        })
    }


    private inner class VoiceSpeechListener : SpeechEventListener() {
        override fun onSpeechFinish(utteranceId: String?) {
            // Every finished utterance advances to the next parsed command. Reaching the end of
            // the list resets playback. Runs on the UI thread, where reset also changes the list.
            handler.post {
                currentIndex++
                if (!isFinishedAndReset()) {
                    list?.run {
                        val voiceModel = get(currentIndex)
                        // The next command waits voiceModel.count seconds, so a count of 2 gives a
                        // 2000 ms delay before TtsManager.speak.
                        handler.postDelayed(DelayedPlayRunnable(voiceModel), voiceModel.count.toLong() * 1000)
                    }
                }
            }
        }

        override fun onSpeechStart(utteranceId: String?) {
            UiThreadUtils.post {
                gridView?.keepScreenOn = true
            }
        }

        override fun onError(utteranceId: String?, speechError: SpeechError?) {
            // An error shows its description and then stops all playback.
            super.onError(utteranceId, speechError)
            //语音播放错误了
            UiThreadUtils.toast(speechError?.description.toString())
            reset()
        }

        /**
         * Holds one command, so the delayed post speaks that command even if list changes before
         * it runs.
         */
        private inner class DelayedPlayRunnable(private val model: VoiceModel) : Runnable {

            override fun run() {
                TtsManager.speak(model.orderContent)
            }
        }
    }
}
