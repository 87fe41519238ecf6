/*
 * Shows the coach chosen for voice playback and that coach's voice broadcasts, and reads a tapped
 * broadcast aloud through TtsManager one segment at a time. Coaches are fetched from VoiceApi in a
 * background block. The registered ones decide whether a single coach is saved automatically, a
 * stored coach is reused, or a picker dialog opens. Each path ends by binding coach info from
 * CoachVoiceStore and then loading voices for that coach's id. The TTS engine is created in
 * onInflated, released in onPause and created again in onResume, while reset stops playback when
 * the page is hidden, stopped, fails or the selection changes.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinCircleImageView

import com.baidu.tts.client.SpeechError
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.light_voice.Subject
import com.zenranix.elrozo.android.light_voice.TtsManager
import com.zenranix.elrozo.android.light_voice.VoiceCoachDialog
import com.zenranix.elrozo.android.light_voice.VoiceTipsDialog
import com.zenranix.elrozo.android.light_voice.CoachVoiceStore
import com.zenranix.elrozo.android.light_voice.adapter.VoiceAdapter
import com.zenranix.elrozo.android.light_voice.model.CoachModel
import com.zenranix.elrozo.android.light_voice.model.BeltaNixModel
import com.zenranix.elrozo.android.light_voice.model.VoiceModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import app.voice.api.VoiceApi
import navigation.UrlRouter
import speech.SpeechEventListener
import ui.list.BaseFragment2

/**
 * 教练灯光语音页
 */
open class CoachVoiceFragment : BaseFragment2() {


    private var voiceGrid: GridView? = null


    private var voiceAdapter: VoiceAdapter? = null

    private var emptyView: View? = null

    private var voiceLayout: View? = null

    private var loadingView: View? = null

    private var evtetecName: TextView? = null

    private var coachName: TextView? = null

    private var coachAge: TextView? = null

    private var studentCountView: TextView? = null

    private var switchCoachView: TextView? = null

    private var coachLayout: View? = null

    private var coachAvatar: CallalinCircleImageView? = null

    /**
     * Grid position of the item being played; -1 means nothing is selected, and tapping the same
     * position again stops playback.
     */
    private var selectedIndex = -1

    /**
     * Index into voiceList of the segment being spoken; the speech listener advances it after each
     * segment.
     */
    private var currentIndex: Int = 0

    /**
     * Makes the no-registered-coach tips dialog appear only on the first such load of this
     * fragment instance.
     */
    private var firstLoad: Boolean = false

    private var selectedCoach: CoachModel? = null
    private var currentCoachSelected: Boolean = false  //已保存的教练在已注册教练中
    /**
     * Segments of the selected item, rebuilt by parseVoiceContent and cleared by reset.
     */
    private var voiceList: MutableList<VoiceModel>? = arrayListOf()

    private var coachList: MutableList<CoachModel>? = null

    /**
     * Subset of coachList whose registerStatus is nonzero; every coach-choice decision below uses
     * this list.
     */
    private var registeredCoaches: MutableList<CoachModel> = arrayListOf()

    private var handler = Handler()

    /**
     * Set in onPause so that onResume knows the synthesizer has to be created again.
     */
    private var engineReleased: Boolean = false

    /**
     * False when the coach list came back empty; handleVoiceAction then routes elsewhere instead
     * of loading voices.
     */
    private var loadable: Boolean = true

    private var pauseMarker = "【停顿】"
    /**
     * Used to turn a character offset into a count of markers (4 characters each) in
     * parseVoiceContent.
     */
    private val pauseMarkerLength = pauseMarker.length

    private var speechListener = object : SpeechEventListener() {
        override fun onSpeechFinish(utteranceId: String?) {
            // Moves to the next segment before checking for the end, so finishing the last segment
            // ends playback through checkPlaybackFinished.
            currentIndex++
            if (checkPlaybackFinished()) return
            voiceList?.get(currentIndex)?.let { voice ->
                handler.postDelayed({
                    TtsManager.speak(voice.orderContent)
                }, voice.count * 1000L)
            }
        }

        override fun onSpeechStart(utteranceId: String?) {
            // Keeps the screen awake while speech plays; reset turns this off again.
            UiThreadUtils.post(Runnable { voiceGrid?.keepScreenOn = true })
        }

        override fun onError(utteranceId: String?, speechError: SpeechError?) {
            super.onError(utteranceId, speechError)
            // Shows the engine's error description and stops playback so the grid does not stay in
            // a playing state.
            UiThreadUtils.toast(speechError?.description.toString())
            reset()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.elrozo__voice_base_frag_async_load
    }

    /**
     * Left empty; data loading starts from onResume through loadCoaches.
     */
    override fun onStartLoading() {
    }

    /**
     * Returns true and resets playback when there are no segments or currentIndex has passed the
     * last one.
     */
    private fun checkPlaybackFinished(): Boolean {
        if (this.voiceList?.isEmpty() == true || currentIndex >= voiceList!!.size) {
            currentIndex = 0
            reset()
            return true
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Stops speech when the page becomes invisible so audio does not continue in the
        // background.
        if (!isVisibleToUser) reset()
    }

    override fun onStop() {
        reset()
        super.onStop()
    }

    override fun onPause() {
        // Releases the engine on every pause; the flag lets onResume know it must call
        // startSpeechEngine again.
        TtsManager.release()
        engineReleased = true
        handler.removeMessages(0)
        super.onPause()
    }

    protected open fun getSubject(): Subject {
        return Subject.LIGHT
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // The engine is created before the views so the listener is attached before any item can
        // be tapped.
        startSpeechEngine()
        initView()
        initListener()
        // Starts in the empty state (loading hidden, empty shown, voice and coach layouts hidden)
        // until voices load.
        setViewVisibility(View.GONE, View.VISIBLE, View.GONE)
    }

    override fun onResume() {
        super.onResume()
        if (engineReleased) {
            engineReleased = false
            startSpeechEngine()
        }
        // Coaches are reloaded on every resume, so a coach registered elsewhere is picked up on
        // return.
        loadCoaches()
    }

    private fun loadCoaches() {

        if (AccountManager.getInstance().isLogin) {
            // The network call runs inside this block; every view change is handed to
            // UiThreadUtils.post or to helpers that post.
            CallalinConfig.execute {
                coachList = VoiceApi().coachList
                if (CollectionUtils.isEmpty(coachList)) {
                    loadable = false
                } else {
                    loadable = true
                    registeredCoaches.clear()
                    coachList!!.forEach {
                        if (it.registerStatus != 0) {
                            registeredCoaches.add(it)
                        }
                    }

                    // With no registered coach, the tips dialog shows once; on later loads the
                    // else branch runs, finds no stored match and calls triggerShowSwitchCoach,
                    // which does nothing for an empty list.
                    if (CollectionUtils.isEmpty(registeredCoaches) && !firstLoad) {
                        firstLoad = true
                        fragmentManager?.let { VoiceTipsDialog.showVoiceTips(it, false) }
                    } else {
                        // With exactly one registered coach, it is saved as the current one, the
                        // switch button is hidden and voices load with the loading view first.
                        if (registeredCoaches.size == 1) {
                            selectedCoach = registeredCoaches[0]

                            if (selectedCoach != null)
                                CoachVoiceStore.saveCoach(selectedCoach!!)
                            UiThreadUtils.post(Runnable {
                                switchCoachView?.visibility = View.GONE
                                zalroNexInfo()
                                loadVoices(true)
                            })
                        } else {
                            currentCoachSelected = false
                            registeredCoaches.forEach {
                                // Checks whether the coach stored earlier is still among the
                                // registered ones.
                                if (CoachVoiceStore.loadCoach().coachId == it.coachId){
                                    currentCoachSelected = true
                                }
                            }

                            // A stored coach that is still registered is reused without asking the
                            // user.
                            if (currentCoachSelected) {
                                UiThreadUtils.post(Runnable {
                                    zalroNexInfo()
                                    loadVoices(false)
                                })
                            }else {
                                if (!currentCoachSelected) {
                                    // Otherwise the picker opens and the empty state is shown
                                    // until a coach is confirmed.
                                    triggerShowSwitchCoach(true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 关联TTS引擎
     */
    private fun startSpeechEngine() {
        TtsManager.initSynthesizer(context, speechListener)
    }

    protected open fun initView() {
        voiceLayout = findViewById<View>(R.id.gv_voice_layout)
        voiceGrid = findViewById<View>(R.id.gv_voice) as GridView
        emptyView = findViewById<View>(R.id.voice_empty)
        loadingView = findViewById<View>(R.id.loading)
        coachAvatar = findViewById(R.id.coach_item_avatar)
        coachName = findViewById(R.id.coach_item_name)
        coachAge = findViewById(R.id.coach_item_age)
        evtetecName = findViewById(R.id.coach_item_evtetec)
        studentCountView = findViewById(R.id.coach_item_student_count)
        switchCoachView = findViewById(R.id.voice_switch_coach)
        coachLayout = findViewById(R.id.voice_coach_layout)

        switchCoachView?.setOnClickListener { v ->
            ElrozoUtils.onEvent("教练灯光语音定制页-切换教练")
            triggerShowSwitchCoach(false)
        }
        findViewById<View>(R.id.voice_load).setOnClickListener {
            handleVoiceAction()
        }

        voiceAdapter = VoiceAdapter(activity)
        // The LIGHT subject shows items as uneditable; subclasses that override getSubject get the
        // normal mode.
        voiceAdapter?.setMode(if (getSubject() == Subject.LIGHT) VoiceAdapter.Mode.UNEDITABLE else VoiceAdapter.Mode.NORMAL)
        voiceGrid?.adapter = voiceAdapter
    }

    /**
     * Checks run in order: login, then network, then coach choice, then whether any registered
     * coach exists, and only then loads voices or navigates.
     */
    private fun handleVoiceAction() {
        ElrozoUtils.onEvent("教练语音页-获取定制灯光操作")
        if (!AccountManager.getInstance().isLogin) {
            LoginHelper.login(context)
        } else if (!NetworkUtils.isConnected()) {
            fragmentManager?.let { VoiceTipsDialog.showVoiceTips(it) }
        } else {
            // Registered coaches exist but none is chosen, so the user is asked to pick one first.
            if (!currentCoachSelected && CollectionUtils.isNotEmpty(registeredCoaches)) {
                triggerShowSwitchCoach(false)
            } else if (CollectionUtils.isEmpty(registeredCoaches) && CollectionUtils.isNotEmpty(coachList)) {
                fragmentManager?.let { VoiceTipsDialog.showVoiceTips(it, false) }
            } else {
                if (loadable) {
                    loadVoices(false)
                    fragmentManager?.let { VoiceTipsDialog.showVoiceTips(it) }
                } else {
                    // Reached when the last coach fetch returned no coaches at all.
                    UrlRouter.navigate("http://evtetec.nav.example/student/bind-coach-start/view")
                }
            }
        }
    }

    /**
     * Does nothing when there are no registered coaches; updateUi also switches the page to the
     * empty state behind the dialog.
     */
    private fun triggerShowSwitchCoach(updateUi: Boolean) {
        if (!CollectionUtils.isEmpty(registeredCoaches)) {
            if (updateUi) {
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE)
            }

            //弹窗选择教练
            fragmentManager?.let {
                VoiceCoachDialog.createAndShow(it, registeredCoaches).registerDismissListener(object : VoiceCoachDialog.DismissListener {

                    // Only a confirmed dismissal changes the coach; coach info is rebound from the
                    // store before loading, so loadVoices uses the id read there.
                    override fun onDismissed(confirmed: Boolean) {
                        if (confirmed) {
                            reset()
                            currentCoachSelected = true
                            zalroNexInfo()
                            loadVoices(false)
                        }

                    }
                })
            }
        }
    }

    /**
     * 绑定教练数据
     */
    private fun zalroNexInfo() {
        // Overwrites selectedCoach with the stored coach, so it must run before loadVoices, which
        // reads selectedCoach's coachId.
        selectedCoach = CoachVoiceStore.loadCoach()

        //头像
        coachAvatar?.displayImage(selectedCoach?.avatar, 0)

        //教龄
        coachAge?.text = "${selectedCoach?.teachAge}年教龄"

        //驾校
        evtetecName?.text = selectedCoach?.evtetec

        //名称
        coachName?.text = selectedCoach?.name

        //学员数
        studentCountView?.text = "${selectedCoach?.studentCount}学员"
    }

    protected open fun initListener() {
        voiceGrid?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (selectedIndex == position) {
                reset()
            } else {
                ElrozoUtils.onEvent("教练语音页-灯光操作播放")
                // Marks only the tapped item as playing and clears the flag on all others.
                for (i in 0 until (voiceAdapter?.count ?: 0)) {
                    val voice = voiceAdapter?.getItem(i)
                    voice?.apply {
                        playing = i == position
                    }
                }
                selectedIndex = position
                currentIndex = 0

                // The first segment is spoken at once, so its own pause count is never used as a
                // delay.
                val isVoiceEmpty = parseVoiceContent()
                if (!isVoiceEmpty) {
                    val firstVoice = voiceList?.get(0)
                    TtsManager.speak(firstVoice?.orderContent)
                    voiceAdapter?.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * 解析语音内容
     * @return 解析后的语音列表为空时返回 true
     */
    private fun parseVoiceContent(): Boolean {
        // Reads the tapped item's raw text; empty text leaves voiceList untouched and nothing is
        // spoken.
        var content: String? = voiceAdapter?.getItem(selectedIndex)?.content
        if (StringUtils.isEmpty(content)) return true

        // Blank pieces are dropped, so leading, trailing or repeated markers create no empty
        // segments.
        val voiceContents: List<String>? = content?.split(pauseMarker)?.filter { !it.isBlank() }

        voiceList?.clear()

        if (voiceContents != null) {
            var startIndex: Int = 0
            for (item in voiceContents) {
                // 截去已解析部分，停顿数按剩余内容中该段之前的停顿标记计算
                content = content?.substring(startIndex, content.length)
                // The local currentIndex shadows the field and holds the segment's offset in the
                // remaining text.
                val currentIndex: Int = content?.indexOf(item, 0)!!
                startIndex = currentIndex + item.length
                // For "A【停顿】【停顿】B": A is at offset 0, giving 0; after cutting past A the rest is
                // "【停顿】【停顿】B", B is at offset 8, and 8 / 4 gives a count of 2.
                voiceList?.add(VoiceModel(currentIndex / pauseMarkerLength, item))
            }
        }
        return voiceList?.isEmpty() == true
    }

    /**
     * 停止播放并且归位
     */
    fun reset() {
        // The whole reset is posted to the UI thread, so its state changes take effect after the
        // caller has returned.
        UiThreadUtils.post(Runnable {
            selectedIndex = -1
            currentIndex = 0
            voiceList?.clear()
            handler.removeMessages(0)
            clearPlayingState()
            TtsManager.stop()
            voiceGrid?.keepScreenOn = false
        })
    }




    /**
     * 清除播放状态
     */
    protected fun clearPlayingState() {
        // Clears the playing flag on every adapter item and refreshes the grid.
        for (i in 0 until (voiceAdapter?.count ?: 0)) {
            voiceAdapter?.getItem(i)?.playing = false
        }
        voiceAdapter?.notifyDataSetChanged()
    }


    /**
     * 加载当前教练的语音列表
     * @param isNetError 为 true 时先显示加载中
     */
    private fun loadVoices(isNetError: Boolean) {
        // Only the single-coach path passes true; other callers keep the current views until the
        // result arrives.
        if (isNetError)
            setViewVisibility(View.VISIBLE, View.GONE, View.GONE)
        CallalinConfig.execute {
            // With no selected coach, -1 is sent as the coach id.
            val voices: List<BeltaNixModel>? = VoiceApi().getStudentVoiceBroadcastList(selectedCoach?.coachId?:-1)
            if (CollectionUtils.isEmpty(voices)) {
                // An empty or failed result shows the empty state.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE)
            } else {
                UiThreadUtils.post {
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE)
                    // Existing adapter data is cleared before the new list is set.
                    voiceAdapter?.data?.clear()
                    voiceAdapter?.setData(voices)
                    voiceAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Arguments are visibilities for loading, empty and content in that order; posting lets
     * background blocks call it.
     */
    private fun setViewVisibility(loading: Int, empty: Int, voice: Int) {
        UiThreadUtils.post {
            loadingView?.visibility = loading
            emptyView?.visibility = empty
            voiceLayout?.visibility = voice
            // The coach card is shown and hidden together with the voice grid.
            coachLayout?.visibility = voice
        }
    }

}
