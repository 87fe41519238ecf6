package com.zenranix.elrozo.android.light_voice

import android.content.Context
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode

/**
 * The one speech synthesizer of the voice pages. The engine is set up once; the listener given by
 * the page gets every callback, and isPlaying() follows them.
 */
object TtsManager {
    /** The speech service account; none is configured in this build. */
    val appId: String = ""
    val appKey: String = ""
    val secretKey: String = ""

    private var synthesizer: SpeechSynthesizer? = null
    private var listener: SpeechSynthesizerListener? = null
    private var playing = false

    private val relay = object : SpeechSynthesizerListener {
        override fun onSynthesizeStart(utteranceId: String?) {
            listener?.onSynthesizeStart(utteranceId)
        }

        override fun onSynthesizeDataArrived(utteranceId: String?, data: ByteArray?, progress: Int) {
            listener?.onSynthesizeDataArrived(utteranceId, data, progress)
        }

        override fun onSynthesizeFinish(utteranceId: String?) {
            listener?.onSynthesizeFinish(utteranceId)
        }

        override fun onSpeechStart(utteranceId: String?) {
            playing = true
            listener?.onSpeechStart(utteranceId)
        }

        override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            listener?.onSpeechProgressChanged(utteranceId, progress)
        }

        override fun onSpeechFinish(utteranceId: String?) {
            playing = false
            listener?.onSpeechFinish(utteranceId)
        }

        override fun onError(utteranceId: String?, error: SpeechError?) {
            playing = false
            listener?.onError(utteranceId, error)
        }
    }

    fun initEngine(context: Context?) {
        if (synthesizer != null || context == null) {
            return
        }
        val engine = SpeechSynthesizer.getInstance()
        engine.setContext(context.applicationContext)
        engine.setAppId(appId)
        engine.setApiKey(appKey, secretKey)
        engine.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0")
        engine.setParam(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM)
        engine.setParam(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM)
        engine.initTts(TtsMode.ONLINE)
        engine.setSpeechSynthesizerListener(relay)
        synthesizer = engine
    }

    /**
     * With enable false the current listener is dropped.
     */
    fun setSynthesizerListener(enable: Boolean, listener: SpeechSynthesizerListener?) {
        this.listener = if (enable) listener else null
    }

    fun initSynthesizer(context: Context?, listener: SpeechSynthesizerListener?) {
        initEngine(context)
        setSynthesizerListener(true, listener)
    }

    fun speak(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        synthesizer?.let {
            it.stop()
            playing = true
            it.speak(text)
        }
    }

    fun isPlaying(): Boolean = playing

    fun pause() {
        synthesizer?.pause()
    }

    fun resume() {
        synthesizer?.resume()
    }

    fun stop() {
        playing = false
        synthesizer?.stop()
    }

    fun release() {
        stop()
        listener = null
        synthesizer?.release()
        synthesizer = null
    }
}
