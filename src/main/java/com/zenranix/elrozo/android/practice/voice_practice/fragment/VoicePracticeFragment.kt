/*
 * Shows a list of chapters with their questions and plays each question's explanation audio in
 * order, advancing by itself when a clip ends. On a background thread, init fills chapterMap,
 * chapterList and questionMap from the chapter manager and the voice cache. Then, on the UI
 * thread, it builds adapterItems (a header, each chapter, and the questions of open chapters) and
 * restores saved progress. playCurrentVoice asks about mobile data, fetches the file through
 * VoiceDownloader with timed retries, then plays, highlights, preloads the next question and saves
 * progress. currentQuestion drives navigation, highlighting and button state, and adapterItems
 * must be rebuilt whenever a chapter's groupOpend changes.
 */
package com.zenranix.elrozo.android.practice.voice_practice.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice.voice_practice.manager.VoiceDownloader
import com.zenranix.elrozo.android.practice.voice_practice.model.BaseRecyclerGroupModel
import com.zenranix.elrozo.android.practice.voice_practice.model.BaseVoicePracticeModel
import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceChapterModel
import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceQuestionModel
import com.zenranix.elrozo.android.practice.voice_practice.view.PracticeVoiceChapterItemView
import com.zenranix.elrozo.android.practice.voice_practice.view.VoicePracticePlayerView
import com.zenranix.elrozo.android.utils.AudioFocusHelper
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import app.practice.chapter.ChapterPracticeManager
import practice.voice.decoration.VoiceChapterDecoration
import practice.voice.decoration.VoicePracticeAdapter
import practice.voice.VoiceQuestionCache
import voice.practice.group.GroupItemsController
import audio.AudioPlayer
import act.VoicePracticeUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * 语音读题主界面
 */
class VoicePracticeFragment : ElrozoBaseFragment() {
    /**
     * Counts delayed re-attempts of playCurrentVoice while the audio file is still missing; every
     * user- or completion-driven switch resets it to 0, and a nonzero value suppresses the
     * playCount increment and the progress/highlight block.
     */
    private var retryCount: Int = 0
    private var recyclerView: XRecyclerView? = null             // 列表
    private var playButton: ImageView? = null                   // 暂停/播放按钮
    private var audioFocusManager: AudioFocusHelper? = null     // 音频焦点监听，fragment销毁时释放
    private var adapter: VoicePracticeAdapter? = null           // 列表适配器
    private var playingQuestion: VoiceQuestionModel? = null     // 上次播放的题目对象
    /**
     * Filled by preloadNextQuestion once a question starts and cleared at the start of
     * playCurrentVoice, so skipToNextQuestion can reuse it instead of recomputing.
     */
    private var preloadedQuestion: VoiceQuestionModel? = null   // 预加载题目，用于播放完当前语音后切题
    private var preButton: ImageView? = null                    // 上一个
    private var nextButton: ImageView? = null                   // 下一个
    /**
     * Incremented only when playback starts with retryCount at 0.
     */
    private var playCount: Int = 0                              // 播放语音次数
    /**
     * Milliseconds summed from closed segments; reported in seconds when the view is destroyed.
     */
    private var totalPlayTime: Long = 0L                        // 播放总时长
    /**
     * 0 means no segment is open; accumulatePlayTime relies on this to avoid counting twice.
     */
    private var playStartTime: Long = 0L                        // 本次开始播放时间
    /**
     * Becomes true only when the mobile-data dialog is confirmed, after which later plays in this
     * fragment skip the dialog.
     */
    private var wifiConfirmed: Boolean = false                  // 当前语音播放是否经过授权

    private val maxRetryCount = 3                               // 最大重试次数
    /**
     * adapterItems[0] is the header, [1] the first chapter and [2] its first question, so this
     * index marks the first playable question for updateNavigationButtons.
     */
    private val firstItemIndex = 2                              // 第一个item索引
    /**
     * Filled in chapterList order, so iterating it in refreshAdapterData yields display order.
     */
    private val chapterMap = LinkedHashMap<Int, VoiceChapterModel>()    // 有序章节
    /**
     * Each model's chapterIndex equals its position here, which is how findNextQuestion and
     * moveToPreviousQuestion reach the neighbouring chapter.
     */
    private val chapterList: ArrayList<VoiceChapterModel> = ArrayList() // 章节列表
    /**
     * Keyed by chapter id; each model's questionIndex equals its position in its list.
     */
    private val questionMap: HashMap<Int, List<VoiceQuestionModel>> = HashMap()        // 题目列表
    //所有item集合
    private val adapterItems: ArrayList<BaseVoicePracticeModel> = ArrayList()
    /**
     * Placeholder with -1 ids until data loads; no chapter matches it, so navigation finds nothing
     * until a real question is set.
     */
    private var currentQuestion = VoiceQuestionModel(Question(-1), -1, -1)
    private val audioPlayer = AudioPlayer.instance

    /**
     * The receiver is registered in onViewCreated and unregistered in onDestroyView.
     */
    private val playIndexReceiver: MyReceiver = MyReceiver()

    override fun getLayoutId(): Int {
        return R.layout.practice_voice_fragment
    }

    override fun getStatName(): String {
        return "语音读题页"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the app-local broadcast manager, which the question rows send through, and
        // unregistered in onDestroyView, so both calls must stay paired.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(playIndexReceiver, IntentFilter("action_play_index_changed"))
        initView()
        initAudioManager()
    }

    private fun initAudioManager() {
        activity?.let {
            // When the helper reports false while audio is playing, this pauses exactly like the
            // pause button, including closing the current time segment.
            audioFocusManager = AudioFocusHelper(it) {
                if (!it && audioPlayer.isPlaying()) {
                    updatePlayIcon(false)
                    audioPlayer.pause()
                    accumulatePlayTime()
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun init() {
        // Data is built off the UI thread. refreshAdapterData must then run before
        // restoreSelectedQuestion and updateNavigationButtons, because both read adapterItems.
        val loadingView = findViewById(R.id.loading_view)
        loadingView.visibility = View.VISIBLE

        CallalinConfig.execute {
            initData()
            // 首次预加载第一个题目的音频资源
            loadFirstQuestionAudio()
            UiThreadUtils.post {
                refreshAdapterData()
                restoreSelectedQuestion()
                updateNavigationButtons()
            }
        }
    }

    /**
     * Runs on the background thread: makes the first question of the first listed chapter current
     * and starts fetching its audio if missing, so playing without saved progress begins there.
     */
    private fun loadFirstQuestionAudio() {
        if (!questionMap.isEmpty() && !chapterList.isEmpty()) {
            val firstItems = questionMap[chapterList[0].chapterId]
            if (firstItems != null && !firstItems.isEmpty()) {
                // 预加载当前题目
                currentQuestion = firstItems[0]
                currentQuestion.playing = true
                playingQuestion = currentQuestion
                //注意：缓存中是所有章节的数据，而非仅第一题的数据
                playingQuestion?.let {
                    val question = VoiceQuestionCache.voiceQuestions[it.question.questionId]
                    if (question != null && !StringUtils.isEmpty(question.allContentMp3)) {
                        VoiceDownloader.downloadIfMissing(question.allContentMp3)
                    }
                }

            }
        }
    }

    /**
     * 恢复之前选中及正在播放的题目
     */
    private fun restoreSelectedQuestion() {
        // Looks for the saved chapter id, then the saved question id, within it; on a match it
        // opens that chapter, makes the question current and rebuilds and highlights the list.
        // Without a match, currentQuestion stays as loadFirstQuestionAudio set it, and nothing
        // starts playing here.
        VoicePracticeUtils.loadProgress()?.let {
            val chapterId = it.chapterId
            val questionId = it.question.questionId
            out@ for ((curChapterId, curChapterModel) in chapterMap) {
                if (chapterId == curChapterId) {
                    val qsList = questionMap[chapterId]
                    if (qsList != null && !qsList.isEmpty()) {
                        var targetModel: VoiceQuestionModel
                        for (item in qsList) {
                            if (questionId == item.question.questionId) {
                                targetModel = item
                                curChapterModel.groupOpend = true
                                currentQuestion = targetModel
                                refreshAdapterData()
                                highlightCurrentQuestion()
                                break@out
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 初始化界面数据
     */
    private fun initData() {
        // Everything is rebuilt from scratch, including the shared voice cache, before regrouping.
        chapterMap.clear()
        questionMap.clear()
        chapterList.clear()
        VoiceQuestionCache.clear()

        // This local name shadows the field; the field is filled further down through
        // this.chapterList.
        val chapterList = ChapterPracticeManager.getInstance().chapters
        val questionsMap = VoiceQuestionCache.groupQuestionsByChapter(chapterList)

        // 同时初始化所有的Question对应的VoiceQuestionModel
        for ((key, list) in questionsMap) {
            // 初始化所有的VoiceQuestionModel
            val curList = ArrayList<VoiceQuestionModel>()
            for ((i, question) in list.withIndex()) {
                curList.add(VoiceQuestionModel(question, key, i))
            }

            // 缓存VoiceQuestionModel到questionMap里面
            questionMap[key] = curList
        }

        var chapterIndex = 0
        // Only chapters with questions get a model, so chapterIndex stays contiguous: chapters A
        // (3 questions), B (none) and C (2 questions) give A index 0 and C index 1, and
        // chapterList becomes [A, C].
        for (chapter in chapterList) {
            val qsList = questionsMap[chapter.chapter]
            // 当某个Chapter下面没有Question的时候, 就不将其加入列表中显示
            if (qsList != null && !qsList.isEmpty()) {
                //加入chapterMap、chapterList
                val model = VoiceChapterModel(chapter.chapter, chapter.title, qsList.size, chapterIndex, true)
                // adapter already exists here because initView creates it before calling init.
                model.onRecyclerGroupStatusChangeListener = GroupItemsController(model as BaseRecyclerGroupModel, adapter, questionMap[model.chapterId])
                chapterMap[chapter.chapter] = model
                this.chapterList.add(model)
                chapterIndex++
            }
        }
    }

    /**
     * 更新适配器数据
     */
    private fun refreshAdapterData() {
        // Rebuilds the whole item list and touches views, so it must run on the UI thread. With A
        // open (3 questions) and C closed, the result is [header, A, a0, a1, a2, C], size 6.
        val loadingView = findViewById(R.id.loading_view)
        loadingView.visibility = View.GONE
        adapterItems.clear()
        // Item type 2 marks the header row that always occupies index 0.
        adapterItems.add(object : BaseVoicePracticeModel {
            override fun getItemType(): Int {
                return 2
            }
        })
        if (!chapterMap.isEmpty()) {
            findViewById(R.id.empty_view).visibility = View.GONE

            // 重新设置一下列表依赖数据
            for ((key, chapterModel) in chapterMap) {
                adapterItems.add(chapterModel)
                if (chapterModel.groupOpend) {
                    val qsList = questionMap[key]
                    if (qsList != null) {
                        adapterItems.addAll(qsList)
                    }
                }
            }
        } else {
            findViewById(R.id.empty_view).visibility = View.VISIBLE
        }
        adapter?.setData(adapterItems)
    }

    private fun initView() {
        // 初始化列表控件
        adapter = VoicePracticeAdapter()
        recyclerView = findViewById(R.id.recycler_view) as XRecyclerView
        recyclerView?.let {
            it.setPullRefreshEnabled(false)
            it.setLoadingMoreEnabled(false)
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
            it.addItemDecoration(VoiceChapterDecoration(adapter))
            it.addOnItemTouchListener(ChapterTouchListener())
        }
        adapter?.setData(adapterItems as List<BaseVoicePracticeModel>?)
        // The player view's three buttons are kept in fields so updateNavigationButtons and
        // updatePlayIcon can change them later.
        val voicePlayerView = findViewById(R.id.voice_player_view) as VoicePracticePlayerView
        playButton = voicePlayerView.playBtn
        preButton = voicePlayerView.preBtn
        nextButton = voicePlayerView.nextBtn

        // 设置按钮事件
        voicePlayerView.playBtn.setOnClickListener { togglePlayback() }
        voicePlayerView.preBtn.setOnClickListener {
            // The previous button plays only when moveToPreviousQuestion actually moved; at the
            // first question nothing happens apart from the temporary disable.
            retryCount = 0
            // 上一个
            if (moveToPreviousQuestion()) {
                playCurrentVoice()
            }
            disableTemporarily(voicePlayerView.preBtn)
        }
        voicePlayerView.nextBtn.setOnClickListener {
            skipToNextQuestion()
            disableTemporarily(voicePlayerView.nextBtn)
        }

        // The shared player calls this when a clip ends: the segment is closed before advancing.
        // After the last question of the last chapter, nothing further plays.
        audioPlayer.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            updatePlayIcon(false)
            accumulatePlayTime()
            //播放结束，下一题
            skipToNextQuestion()
        })

        init()
    }

    /**
     * The callback argument is true when the user cancels. On mobile data, before any
     * confirmation, it waits for the dialog; otherwise it calls back with false at once.
     */
    private fun confirmMobileDataThen(callback: (Boolean) -> Unit) {
        if (NetworkUtils.isMobileConnected() && !wifiConfirmed) {
            ElrozoUtils.showConfirmDialog(activity,
                    "当前非WI-FI环境，继续播放会被运营商收取流量费用", "确定", "取消",
                    DialogInterface.OnClickListener { dialog, which ->
                        callback(false)
                        dialog.dismiss()
                        wifiConfirmed = true
                    }, DialogInterface.OnClickListener { dialog, which ->
                callback(true)
                dialog.dismiss()
            })
            return
        }
        callback(false)
    }

    /**
     * Checks run in this order: paused resumes, playing pauses, no data shows a toast, and
     * anything else starts the current question from the beginning.
     */
    private fun togglePlayback() {
        retryCount = 0
        when {
            //暂停状态，恢复播放
            audioPlayer.isPaused() -> {
                audioFocusManager?.requestAudioFocus()
                updatePlayIcon(true)
                audioPlayer.resume()
                playStartTime = System.currentTimeMillis()
            }
            // 正在播放，需要暂停处理
            audioPlayer.isPlaying() -> {
                updatePlayIcon(false)
                audioPlayer.pause()
                accumulatePlayTime()
            }
            // 初始情况，题目为空
            questionMap.isEmpty() -> UiThreadUtils.toast("网络不畅，请检查您的网络设置")
            // 其余情况，播放当前题目
            else -> {
                updatePlayIcon(true)
                playCurrentVoice()
            }
        }
    }

    private fun disableTemporarily(btn: ImageView?) {
        btn?.isEnabled = false
        // After one second the button is re-enabled, and updateNavigationButtons runs again so a
        // boundary state wins, e.g. next stays disabled at the last question.
        UiThreadUtils.postDelayed({
            btn?.isEnabled = true
            updateNavigationButtons()
        }, 1000L)
    }

    /**
     * Example: start 10000 and now 25000 add 15000 ms, then the start resets to 0 so a second call
     * adds nothing.
     */
    private fun accumulatePlayTime() {
        if (playStartTime > 0L) {
            totalPlayTime += System.currentTimeMillis() - playStartTime
            playStartTime = 0L
        }
    }

    /**
     * 跳到下一题并播放
     */
    private fun skipToNextQuestion() {
        retryCount = 0
        // The preloaded question is used when present; otherwise the next one is computed, which
        // may open the next chapter.
        val nextQuestion = preloadedQuestion ?: findNextQuestion()
        if (nextQuestion != null) {
            currentQuestion = nextQuestion
            playCurrentVoice()
        }
    }

    private fun updatePlayIcon(isPlaying: Boolean) {
        if (isPlaying) {
            playButton?.setImageResource(R.drawable.elrozo_ic_yy_stop)
        } else {
            playButton?.setImageResource(R.drawable.elrozo_ic_yuying_play)
        }
    }

    /**
     * 播放当前题目讲解语音
     */
    private fun playCurrentVoice() {
        // Each call first stops the player, closes the time segment and drops the preload; the
        // actual start happens only after the mobile-data check passes.
        activity?.let { activity ->
            if (activity.isFinishing) {
                return
            }
            audioPlayer.stop()
            accumulatePlayTime()
            preloadedQuestion = null
            updatePlayIcon(false)
            //非WI-FI环境下先提醒
            confirmMobileDataThen {
                if (!it) {
                    // Lookup is by question id in the shared cache; a missing entry ends this
                    // attempt with a toast.
                    val voiceQuestion = VoiceQuestionCache.voiceQuestions[currentQuestion.question.questionId]
                    if (voiceQuestion == null) {
                        UiThreadUtils.toast("播放失败，请重试")
                        updatePlayIcon(false)
                        return@confirmMobileDataThen
                    }
                    //开始播放逻辑
                    VoiceDownloader.downloadFile(voiceQuestion.allContentMp3) { info ->
                        if (info == null) {
                            // 文件为空时调用下载（预加载无法保证预加载完毕）
                            if (retryCount == 0) {
                                VoiceDownloader.downloadIfMissing(voiceQuestion.allContentMp3)
                            }
                            if (retryCount <= maxRetryCount) {
                                val loadingView = findViewById(R.id.loading_view)
                                loadingView.visibility = View.VISIBLE
                                UiThreadUtils.postDelayed({
                                    loadingView.visibility = View.GONE
                                    playCurrentVoice()
                                }, 2000L)
                                retryCount++
                            } else {
                                retryCount = 0
                                UiThreadUtils.toast("播放失败，请重试")
                                updatePlayIcon(false)
                                accumulatePlayTime()
                            }
                        } else {
                            //正式播放
                            audioFocusManager?.requestAudioFocus()
                            audioPlayer.play(info.absolutePath)
                            updatePlayIcon(true)
                            playStartTime = System.currentTimeMillis()
                            if (retryCount == 0) {
                                playCount++
                            }
                        }
                    }
                    // Runs only while retryCount is 0 at this point, so retry re-entries do not
                    // repeat expanding, highlighting, preloading or saving. The chapter is opened
                    // first so the current question is in adapterItems before highlighting.
                    if (retryCount == 0) {
                        //设置章节组为展开状态
                        chapterMap[currentQuestion.chapterId]?.let {
                            if (!it.groupOpend) {
                                it.groupOpend = true
                                refreshAdapterData()
                            }
                        }
                        highlightCurrentQuestion()
                        preloadNextQuestion()
                        updateNavigationButtons()
                        //存储进度
                        VoicePracticeUtils.saveProgress(currentQuestion)
                    }
                }
            }
        }
    }

    /**
     * 更新导航按钮状态
     */
    private fun updateNavigationButtons() {
        // Uses the question's position in the visible list. For [header, A, a0, a1, C, c0], a0 at
        // 2 disables previous, and c0 at 5 (size-1) disables next. A question not in the list
        // gives -1, which falls to the last branch and enables both.
        val positionIndex = adapterItems.indexOf(currentQuestion)
        if (positionIndex == firstItemIndex) {
            preButton?.setImageResource(R.drawable.elrozo_ic_yy_shangyige_hui)
            preButton?.isEnabled = false
            nextButton?.setImageResource(if (positionIndex == adapterItems.size - 1) R.drawable.elrozo_ic_yy_xiayige_hui else R.drawable.elrozo_ic_yy_xiayige)
            nextButton?.isEnabled = positionIndex != adapterItems.size - 1
        } else if (positionIndex == adapterItems.size - 1) {
            nextButton?.setImageResource(R.drawable.elrozo_ic_yy_xiayige_hui)
            nextButton?.isEnabled = false
            preButton?.setImageResource(R.drawable.elrozo_ic_yy_shangyige)
            preButton?.isEnabled = true
        } else {
            preButton?.setImageResource(R.drawable.elrozo_ic_yy_shangyige)
            nextButton?.setImageResource(R.drawable.elrozo_ic_yy_xiayige)
            preButton?.isEnabled = true
            nextButton?.isEnabled = true
        }
    }

    /**
     * 预加载下一题目
     */
    private fun preloadNextQuestion() {
        // Also expands the next chapter as a side effect when the current question is the last in
        // its chapter.
        preloadedQuestion = null
        preloadedQuestion = findNextQuestion()
        //注意：缓存中是所有章节的数据，而非仅下一题的数据
        preloadedQuestion?.let {
            val question = VoiceQuestionCache.voiceQuestions[it.question.questionId]
            if (question != null && !StringUtils.isEmpty(question.allContentMp3)) {
                VoiceDownloader.downloadIfMissing(question.allContentMp3)
            }
        }
    }

    /**
     * Within a chapter it takes questionIndex+1. Example: A has 3 questions and the current index
     * is 2, so 3 is not below 3 and the result becomes the first question of
     * chapterList[A.chapterIndex+1], opening that chapter and rebuilding the list. It returns null
     * after the last chapter or when the current chapter has no questions.
     */
    private fun findNextQuestion(): VoiceQuestionModel? {
        var result: VoiceQuestionModel? = null

        val items = questionMap[currentQuestion.chapterId]
        if (items != null && !items.isEmpty()) {
            val curQuestionIndex = currentQuestion.questionIndex
            if (curQuestionIndex + 1 < items.size) {
                // 向当前列表中取数下一个Question
                result = items[curQuestionIndex + 1]
            } else {
                // 从其他章节列表中取数
                chapterMap[currentQuestion.chapterId]?.let {
                    if (it.chapterIndex + 1 < chapterList.size) {
                        val nextChapter = chapterList[it.chapterIndex + 1]

                        // 如果下一章没有展开，需要先展开
                        if (!nextChapter.groupOpend) {
                            nextChapter.groupOpend = true
                            refreshAdapterData()
                        }

                        val newItems = questionMap[nextChapter.chapterId]
                        if (newItems != null && !newItems.isEmpty()) {
                            result = newItems[0]
                        }
                    }
                }
            }
        }

        return result
    }


    /**
     * 切换到上一个题目
     *
     * @return 是否有上一个Question
     */
    private fun moveToPreviousQuestion(): Boolean {
        // Unlike findNextQuestion, this sets currentQuestion itself. Stepping back across chapters
        // lands on the previous chapter's last question, after opening that chapter.
        var result = false


        val items = questionMap[currentQuestion.chapterId]
        if (items != null && !items.isEmpty()) {
            val curQuestionIndex = currentQuestion.questionIndex
            if (curQuestionIndex - 1 >= 0) {
                // 向当前列表中取数上一个Question
                currentQuestion = items[curQuestionIndex - 1]
                result = true
            } else {
                // 从其他章节列表中取数
                chapterMap[currentQuestion.chapterId]?.let {
                    if (it.chapterIndex - 1 >= 0) {
                        val preChapter = chapterList[it.chapterIndex - 1]

                        // 如果上一章没有展开，需要先展开
                        if (!preChapter.groupOpend) {
                            preChapter.groupOpend = true
                            refreshAdapterData()
                        }

                        val newItems = questionMap[preChapter.chapterId]
                        if (newItems != null && !newItems.isEmpty()) {
                            currentQuestion = newItems[newItems.size - 1]
                            result = true
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * 高亮目前正在讲解的题目
     */
    private fun highlightCurrentQuestion() {
        // The playing flag is cleared only on question models present in adapterItems, and then
        // set on currentQuestion. position stays 0 when no item equals currentQuestion.
        var position = 0
        adapterItems.forEachIndexed { _position, temp ->
            if (temp is VoiceQuestionModel) {
                temp.playing = false
            }
            if (temp == currentQuestion) position = _position
        }

        // 重设当前播放的Question的索引
        currentQuestion.playing = true

        adapter?.notifyDataSetChanged()
        // 滚动到当前题目
        (recyclerView?.layoutManager)?.let {
            if (it is LinearLayoutManager) {
                it.scrollToPosition(position + 1)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is released here only when the activity is finishing; an ordinary pause
        // leaves audio running.
        activity?.let {
            if (it.isFinishing) {
                audioPlayer.destroy()
            }
        }
    }

    override fun onDestroyView() {
        // The segment is closed after stopping so the reported total includes the last stretch of
        // playback.
        audioPlayer.destroy()
        accumulatePlayTime()
        reportPlayStatistics()
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(playIndexReceiver)
        super.onDestroyView()
        audioFocusManager?.abandonAudioFocus()
    }

    /**
     * 上传播放统计
     */
    private fun reportPlayStatistics() {
        // Nothing is recorded when no time was accumulated. Seconds use integer division, e.g.
        // 15999 ms becomes 15.
        if (totalPlayTime > 0L) {
            val map = HashMap<StatisticsUtils.StatisticsPropertyKey, Any>()
            map[StatisticsUtils.StatisticsPropertyKey.DOUBLE1] = totalPlayTime / 1000
            map[StatisticsUtils.StatisticsPropertyKey.DOUBLE2] = playCount
            StatisticsUtils.recordEventWithProperties("语音读题详解", map)
        }
    }

    /**
     * Handles taps on question rows sent through the local broadcast manager.
     */
    inner class MyReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && "action_play_index_changed" == intent.action) {
                val questionSerializableExtra = intent.getSerializableExtra("__kay_play_question__")
                val question = if (questionSerializableExtra != null && questionSerializableExtra is VoiceQuestionModel) {
                    questionSerializableExtra
                } else null
                if (question != null) {
                    // Matches by chapter and question id against questionMap's own models, so
                    // currentQuestion always refers to an instance held there, which indexOf and
                    // equality checks elsewhere rely on. Tapping the current question toggles
                    // play/pause; any other question restarts playback on it.
                    questionMap[question.chapterId]?.forEach {
                        if (it.question.questionId == question.question.questionId) {
                            if (currentQuestion == it) {
                                togglePlayback()
                            } else {
                                currentQuestion = it
                                retryCount = 0
                                playCurrentVoice()
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles touches on the top strip of the list: touches there are taken over, and on release
     * the chapter of the topmost visible item is opened or closed.
     */
    private inner class ChapterTouchListener : RecyclerView.OnItemTouchListener {

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {

            // Only touches within the height of a chapter row from the top are intercepted, and
            // not when the first visible position is 1.
            if (e.y <= PracticeVoiceChapterItemView.getViewHeight()) {
                if ((rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() != 1) {
                    return true
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            if (e.action == MotionEvent.ACTION_UP) {
                // Subtracting 1 converts the first visible list position into an adapterItems
                // index. Example: position 4 reads adapterItems[3], and if that is a question, its
                // chapter is found through chapterMap.
                val lastShowingItemPosition = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() - 1
                val itemModel = adapterItems[lastShowingItemPosition]
                // 获取章节类型，如果是子Item，可以通过关联的章节ID找到所属章节
                val chapter = if (itemModel is VoiceQuestionModel) {
                    chapterMap[itemModel.chapterId]
                } else {
                    itemModel as VoiceChapterModel
                }
                if (chapter != null) {
                    //变更展开状态并执行相关回调
                    val changeListener = chapter.onRecyclerGroupStatusChangeListener
                    // The flag is flipped before the listener runs, so GroupItemsController sees
                    // the new state. Only the chapter row is rebound here, at its adapterItems
                    // index plus one.
                    if (chapter.groupOpend) {
                        chapter.groupOpend = false
                        changeListener?.onCollapse()
                    } else {
                        chapter.groupOpend = true
                        changeListener?.onExpand()
                    }
                    //更新ui
                    val chPosition = adapterItems.indexOf(chapter)
                    adapter?.notifyItemChanged(chPosition + 1)
                }
            }
        }

        /**
         * Nothing to do, since this listener keeps no state of its own.
         */
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }
    }
}
