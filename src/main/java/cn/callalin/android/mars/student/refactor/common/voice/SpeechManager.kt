/*
 * Speaks text through a shared online speech synthesizer, pausing wherever the text holds a pause
 * tag and managing audio focus around playback. speak() splits the text into Segment objects and
 * queues them in pendingSegments, then speaks the head of the queue. Each onSpeechFinish removes
 * that head and posts the next segment, or the caller's finish callback, after the finished
 * segment's pause. pendingRunnable holds the posted step so that stop() and stopSpeaking() can
 * cancel it. The listener and abandonFocusOnFinish are set by the latest speak() call and read by
 * the callbacks.
 */
package cn.callalin.android.mars.student.refactor.common.voice

import android.annotation.SuppressLint

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.zenranix.elrozo.android.light_voice.TtsManager
import com.zenranix.elrozo.android.utils.AudioFocusHelper

import java.util.LinkedList
import java.util.regex.Pattern

object SpeechManager {

    private const val tag = "tag"

    private var listener: SpeechSynthesizerListener? = null
    private var pendingRunnable: Runnable? = null

    private var initialized = false

    @SuppressLint("StaticFieldLeak")
    private val audioFocusHelper: AudioFocusHelper
    private lateinit var speechSynthesizer: SpeechSynthesizer

    init {
        val context = CallalinConfig.getContext()
        // When focus is lost, playback and any queued step are cancelled. The caller then gets
        // onSpeechFinish with FOCUS_LOST_TEXT, followed by onError with an empty id and a null
        // error.
        audioFocusHelper = AudioFocusHelper(context) { gain ->
            if (!gain) {
                SpeechManager.stopSpeaking()
                SpeechManager.listener?.onSpeechFinish(FOCUS_LOST_TEXT)
                SpeechManager.listener?.onError("",null)
                SpeechManager.abandonAudioFocus()
            }
        }
        // The engine is set up the first time the object is accessed, and again later through
        // init() if that attempt failed.
        init()
    }

    fun abandonAudioFocus(){
        audioFocusHelper.abandonAudioFocus()
    }

    fun init() {
        if (!initialized) {
            // This is set only after a successful init, so a failed init is retried on the next
            // call.
            speechSynthesizer = SpeechSynthesizer.getInstance()
            if (CallalinConfig.getContext() == null) {
                LogUtils.e(tag, "合成引擎初始化失败，context == null")
                return
            }

            speechSynthesizer.setContext(CallalinConfig.getContext())
            speechSynthesizer.setAppId(TtsManager.appId)
            speechSynthesizer.setApiKey(TtsManager.appKey, TtsManager.secretKey)
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9")
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM)
            speechSynthesizer.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM)
            val result = speechSynthesizer.initTts(TtsMode.ONLINE)
            if (result != 0) {
                LogUtils.e(tag, "【error】initTts 初始化失败 + errorCode：$result")
                return
            }

            LogUtils.e(tag, "合成引擎初始化成功")
            // The internal listener is attached only once initTts has succeeded.
            speechSynthesizer.setSpeechSynthesizerListener(SpeechListener())
            initialized = true
        }
    }

    private class SpeechListener : SpeechSynthesizerListener {
        override fun onSynthesizeStart(utteranceId: String?) {
        }

        override fun onSpeechFinish(utteranceId: String?) {
            // speakFirstSegment only peeks, so the head is the segment that just finished, and its
            // pauseTime is the silence before whatever comes next.
            val segment = pendingSegments.pollFirst()
            if (pendingSegments.isNotEmpty()) {
                // The runnable is stored so that stop() or stopSpeaking() can remove it before it
                // runs.
                pendingRunnable = Runnable { speakFirstSegment(pendingSegments) }
                if (segment.pauseTime > 0) {
                    // pauseTime is in seconds, so a pause of 2 posts the next segment after 2000
                    // ms.
                    UiThreadUtils.postDelayed2(pendingRunnable, segment.pauseTime * 1000L)
                } else {
                    UiThreadUtils.post(pendingRunnable)
                }
            } else {
                if (segment.pauseTime > 0) {
                    // A pause after the last segment delays the caller's finish callback by that
                    // many seconds.
                    pendingRunnable = Runnable {
                        SpeechManager.listener?.onSpeechFinish(utteranceId)
                        if (abandonFocusOnFinish) SpeechManager.audioFocusHelper.abandonAudioFocus()
                    }
                    UiThreadUtils.postDelayed2(pendingRunnable, segment.pauseTime * 1000L)
                } else {
                    UiThreadUtils.post {
                        SpeechManager.listener?.onSpeechFinish(utteranceId)
                        if (abandonFocusOnFinish) SpeechManager.audioFocusHelper.abandonAudioFocus()
                    }
                }
            }
        }

        override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
        }

        override fun onSynthesizeFinish(utteranceId: String?) {
        }

        override fun onSpeechStart(utteranceId: String?) {
        }

        override fun onSynthesizeDataArrived(utteranceId: String?, data: ByteArray?, length: Int) {
        }

        /**
         * Errors go to the caller's listener and release audio focus, while the queued segments
         * stay in place.
         */
        override fun onError(utteranceId: String?, error: SpeechError?) {
            listener?.onError(utteranceId, error)
            audioFocusHelper.abandonAudioFocus()
        }
    }

    /**
     * The head is left in the list so that onSpeechFinish can read its pause and remove it.
     */
    private fun speakFirstSegment(list: LinkedList<Segment>) {
        if (!list.isEmpty()) {
            val segment = list.peekFirst()
            speechSynthesizer.speak(segment.content)
        }
    }

    private var pendingSegments: LinkedList<Segment> = LinkedList()

    private var abandonFocusOnFinish = true

    /**
     * @param text 需要朗读的文本
     * @param listener 监听器
     */
    fun speak(text: String?, listener: SpeechSynthesizerListener?, abandonFocusOnFinish: Boolean = true) {
        // A null text returns before the network check, but an empty text is rejected only after
        // it, so offline empty text still reports an error.
        if (text == null) return

        if (!NetworkUtils.isNetworkConnected()) {
            val speechError = SpeechError()
            speechError.description = "语音获取失败，请检查网络连接"
            // The offline error uses utterance id "0" and returns before audio focus is requested.
            listener?.onError("0", speechError)
            return
        }

        if (StringUtils.isEmpty(text)) return

        this.abandonFocusOnFinish = abandonFocusOnFinish
        audioFocusHelper.requestAudioFocus()

        SpeechManager.listener = listener

        init()

        // Any current playback stops before the queue is replaced, so the new text starts from its
        // first segment.
        speechSynthesizer.stop()

        val list = splitIntoSegments(text)
        pendingSegments.clear()
        pendingSegments.addAll(list)

        speakFirstSegment(pendingSegments)
    }

    private fun splitIntoSegments(text: String): LinkedList<Segment> {
        val pauseList = LinkedList<Segment>()
        // Text made only of pause tags, or empty text, becomes one segment with no pause and is
        // spoken as it stands.
        if (text.matches("($PAUSE_TAG_PATTERN)*".toRegex())) {
            pauseList.add(Segment(content = text))
        } else {
            val p = Pattern.compile(PAUSE_TAG_PATTERN)
            val matcher = p.matcher(text)

            var flag = false
            var lastIndex = 0
            while (true) {
                if (!matcher.find()) break
                flag = true

                val pauseFlag = matcher.group()
                val start = matcher.start()
                var pauseCount = 0
                pauseFlag.length.let {
                    // Digits in the tag are read as a decimal number, so 【停顿12秒】 gives 12.
                    for (char in pauseFlag.toCharArray()) {
                        if (Character.isDigit(char)) {
                            pauseCount = (pauseCount * 10) + Character.digit(char, 10)
                        }
                    }
                }

                // A tag with no digits, or a value of 0, becomes a pause of 1 second.
                pauseCount = if (pauseCount != 0) {
                    pauseCount
                } else {
                    1
                }

                // The text before a tag becomes a segment carrying that tag's pause. For example,
                // "A【停顿2秒】B" gives A with a pause of 2 and B with a pause of 0.
                if (start > lastIndex) {
                    val segment = Segment(content = text.substring(lastIndex, start), pauseTime = pauseCount)
                    pauseList.add(segment)
                } else {
                    // Back-to-back tags add their pauses to the previous segment. A tag at the
                    // very start has no segment to attach to, so it is dropped.
                    if (pauseList.isNotEmpty()) {
                        pauseList.last().pauseTime += pauseCount
                    }
                }
                lastIndex = matcher.end()
            }

            if (!flag) {
                pauseList.add(Segment(content = text))
            } else if (lastIndex != text.length) {
                val segment = Segment(content = text.substring(lastIndex, text.length))
                pauseList.add(segment)
            }
        }
        return pauseList
    }

    fun pause() {
        speechSynthesizer.pause()
    }

    fun resume() {
        speechSynthesizer.resume()
    }

    /**
     * Unlike stopSpeaking, this reports finish with an empty id and releases focus. The queued
     * segments are not cleared.
     */
    fun stop() {
        speechSynthesizer.stop()
        listener?.onSpeechFinish("")
        audioFocusHelper.abandonAudioFocus()
        pendingRunnable?.let { UiThreadUtils.removeCallbacks2(it) }
    }

    fun release() {
        speechSynthesizer.stop()
        // Clearing initialized makes the next init() set the engine up again.
        speechSynthesizer.release()
        initialized = false
    }

    /**
     * pauseTime is the number of seconds to wait after content finishes.
     */
    internal class Segment(var content: String? = null, var pauseTime: Int = 0)

    /**
     * This only stops playback and cancels the pending step. The focus-loss handler does the
     * notifying and focus release itself.
     */
    fun stopSpeaking() {
        speechSynthesizer.stop()
        pendingRunnable?.let { UiThreadUtils.removeCallbacks2(it) }
    }

    /**
     * Matches tags such as 【停顿】, 【停顿3】 or 【停顿3秒】.
     */
    const val PAUSE_TAG_PATTERN = "【停顿\\d*[秒]?】"
    const val FOCUS_LOST_TEXT = "失去焦点"
}
