/*
 * A base Baidu TTS synthesizer listener whose callbacks all do nothing except onSpeechStart, which
 * logs the utterance id. It is open so that subclasses can override only the events they need.
 */
package speech

import cn.callalin.android.core.utils.LogUtils
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizerListener

open class SpeechEventListener : SpeechSynthesizerListener {


    override fun onSynthesizeFinish(utteranceId: String?) {
    }

    private val TAG = "SynthesizerListener"
    override fun onSynthesizeDataArrived(utteranceId: String?, data: ByteArray?, progress: Int) {
    }

    override fun onSpeechStart(utteranceId: String?) {
        // The utterance id may be null, in which case the text null is printed.
        LogUtils.e(TAG, "播放开始;序列号:" + utteranceId)
    }

    override fun onSynthesizeStart(utteranceId: String?) {
    }

    override fun onSpeechFinish(utteranceId: String?) {
    }

    override fun onError(utteranceId: String?, speechError: SpeechError?) {
    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }

}
