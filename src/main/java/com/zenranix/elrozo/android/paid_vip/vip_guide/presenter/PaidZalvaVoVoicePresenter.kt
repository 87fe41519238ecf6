/*
 * Shows a tip text with highlighted keywords under a speaker image and reads it aloud on tap,
 * either from a recorded audio URL or through speech synthesis. showVoiceSkill, reached from bind,
 * sets the text, builds a timer animation that cycles three images, registers speech callbacks and
 * the tap handler, then creates the audio-focus helper and takes the shared AudioPlayer. The
 * `paused` flag is shared by all these paths: starting playback clears it, while finish, stop,
 * error or focus loss set it, which freezes the image on its third frame. The host forwards its
 * lifecycle through onPause, onResume, onStop and onDestroy.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.animation.TimeAnimator
import android.text.SpannableStringBuilder
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.baidu.tts.client.SpeechError
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.light_voice.TtsManager
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.PaidZalvaVoVoiceSkillView
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle
import com.zenranix.elrozo.android.utils.AudioFocusHelper

import app.practice.question.highlightKeywords
import audio.AudioPlayer
import speech.SpeechEventListener

class PaidZalvaVoVoicePresenter(view: PaidZalvaVoVoiceSkillView)
    : BasePresenter<PaidZalvaVoVoiceSkillView, QuestionSkillVoiceModel>(view) {

    var clickCallback: (() -> Unit)? = null

    private var audioFocusHelper: AudioFocusHelper? = null
    private var audioPlayer: AudioPlayer? = null
    private var voiceModel: QuestionSkillVoiceModel? = null
    private val animationDuration = 300L
    private val clickIntervalMillis = 1000 // 防抖阈值(ms)
    private var lastClickTime = 0L
    private var paused = false
    private var timeAnimator: TimeAnimator? = null

    override fun bind(model: QuestionSkillVoiceModel?) {
        showVoiceSkill(model)
    }

    fun showVoiceSkill(model: QuestionSkillVoiceModel?) {
        voiceModel = model
        var voiceText = model?.voiceText ?: ""
        // Null or empty text hides the view, but the rest of the setup still runs; the prefix is
        // added only to non-empty text.
        if (StringUtils.isEmpty(voiceText)) {
            view.visibility = View.GONE
        } else {
            voiceText = "技巧：$voiceText"
            view.visibility = View.VISIBLE
        }

        val voiceImages = arrayOf(
            R.drawable.elrozo_pic_cttc_yybf_one,
            R.drawable.elrozo_pic_cttc_yybf_two,
            R.drawable.elrozo_pic_cttc_yybf_three
        )

        // 关键词高亮
        var ss: Array<String>? = null
        val questionId = model?.questionId
        // Keywords are looked up only for a positive question id; otherwise null is passed on to
        // highlightKeywords.
        if (questionId != null && questionId > 0) {
            ss = Question(questionId).getKeywords()
        }
        val voiceBuilder = SpannableStringBuilder(voiceText)
        highlightKeywords(voiceBuilder, voiceText, ss, ThemeStyle.DAY_STYLE)
        // 语音文本
        view.voiceSkill.text = voiceBuilder
        // 语音图片
        view.voiceImage.setImageResource(voiceImages[2])

        // Each bind replaces the animator, so the previous one is cancelled first to keep two from
        // driving the same image.
        this.timeAnimator?.cancel()
        val timeAnimator = TimeAnimator()
        this.timeAnimator = timeAnimator
        timeAnimator.duration = animationDuration
        timeAnimator.setTimeListener { _, totalTime, _ ->
            if (paused) {
                view.voiceImage.setImageResource(voiceImages[2])
            } else {
                // Frame index is elapsed time divided by 300 ms, modulo 3: at 650 ms it is 2 % 3 =
                // 2, at 900 ms it is 3 % 3 = 0.
                view.voiceImage.setImageResource(voiceImages[(totalTime / animationDuration).toInt() % voiceImages.size])
            }
        }
        timeAnimator.repeatCount = 10000
        timeAnimator.setTarget(view.voiceImage)
        // 初始化语音合成
        TtsManager.initSynthesizer(view.context, object : SpeechEventListener() {
            override fun onError(utteranceId: String?, speechError: SpeechError?) {
                super.onError(utteranceId, speechError)
                // Only the non-debug branch sets paused and gives up audio focus; the debug branch
                // shows the error code and description.
                if (CallalinConfig.isDebug()) {
                    UiThreadUtils.toast("${speechError?.code}:${speechError?.description ?: null}")
                } else {
                    UiThreadUtils.toast("语音播报失败,请重试")
                    paused = true
                    audioFocusHelper?.abandonAudioFocus()
                }
            }

            override fun onSpeechFinish(utteranceId: String?) {
                super.onSpeechFinish(utteranceId)
                paused = true
                audioFocusHelper?.abandonAudioFocus()
            }

            override fun onSpeechStart(utteranceId: String?) {
                super.onSpeechStart(utteranceId)
                // For speech synthesis, focus is requested when speech actually starts; URL
                // playback requests it before calling play.
                audioFocusHelper?.requestAudioFocus()
            }
        })

        // Each accepted tap toggles playback through playVoiceText, restarts the animator and
        // notifies clickCallback.
        view.voiceImage.setOnClickListener {
            if (isClickDebounced()) {
                return@setOnClickListener
            }
            if (NetworkUtils.isNetworkAvailable()) {
                playVoiceText(voiceText)
                timeAnimator.start()
                clickCallback?.invoke()
            } else {
                // Without a network nothing plays, and the animation, if running, stays on the
                // static frame.
                if (paused.not()) {
                    paused = true
                }
                UiThreadUtils.toast("网络连接失败,请重试")
            }
        }

        // The callbacks above read audioFocusHelper only when they fire, so they see the helper
        // created here; before that their calls are no-ops.
        initAudioFocus()

        audioPlayer = AudioPlayer.instance
        audioPlayer?.setOnCompletionListener {
            paused = true
            audioFocusHelper?.abandonAudioFocus()
        }
    }

    /**
     * Clears paused first, then picks recorded audio when voiceUrl is non-empty and speech
     * synthesis otherwise; in both branches a call while playing stops playback instead.
     */
    private fun playVoiceText(text: String) {
        paused = false
        if (StringUtils.isNotEmpty(voiceModel?.voiceUrl)) {
            // 播放音频
            if (audioPlayer != null && audioPlayer!!.isPlaying()) {
                paused = true
                audioFocusHelper?.abandonAudioFocus()
                audioPlayer?.stop()
            } else {
                audioFocusHelper?.requestAudioFocus()
                // The non-null assertion relies on the non-empty voiceUrl check above.
                audioPlayer?.play(voiceModel?.voiceUrl!!)
            }
        } else {
            // TTS
            if (TtsManager.isPlaying()) {
                paused = true
                TtsManager.stop()
                audioFocusHelper?.abandonAudioFocus()
            } else {
                // The text spoken here is the prefixed tip text built in showVoiceSkill.
                TtsManager.speak(text)
            }
        }
    }

    private fun initAudioFocus() {
        // The helper reports a boolean; false, meaning focus was lost, pauses both players.
        audioFocusHelper = AudioFocusHelper(view.context) {
            if (!it) {
                onPause()
            }
        }
    }

    fun onPause() {
        paused = true
        TtsManager.pause()
        audioPlayer?.pause()
    }

    /**
     * Only speech synthesis is resumed, and paused stays set, so the image remains static.
     */
    fun onResume() {
        TtsManager.resume()
    }

    fun onStop() {
        paused = true
        TtsManager.stop()
    }

    /**
     * Releases the players and the animator and gives up focus; the presenter should not play
     * again after this.
     */
    fun onDestroy() {
        paused = true
        audioPlayer?.destroy()
        TtsManager.release()
        view.voiceImage.clearAnimation()
        timeAnimator?.cancel()
        audioFocusHelper?.abandonAudioFocus()
    }

    /**
     * 防抖
     * @return true:不响应delay内重复点击
     */
    private fun isClickDebounced(): Boolean {
        // lastClickTime starts at 0, so the first tap is accepted and stored; a tap 400 ms later
        // falls in 1..999 and is ignored without moving the stored time; a tap at 1000 ms or more
        // is accepted.
        val curr = System.currentTimeMillis()
        return (curr - lastClickTime in 1 .. clickIntervalMillis-1).apply {
            if (!this) lastClickTime = curr
        }
    }
}
