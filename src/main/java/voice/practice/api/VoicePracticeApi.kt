/*
 * Fetches the question-voice list through CacheApi's signed GET, against a host picked from the
 * debug flag on each getApiHost call.
 */
package voice.practice.api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.config.CallalinConfig

import com.zenranix.elrozo.android.practice.voice_practice.data.QuestionVoiceData

class VoicePracticeApi : CacheApi() {

    private val debugHost = "http://api.test.example"
    private val HOST = "http://api.example"

    override fun getApiHost(): String {
        return if (CallalinConfig.isDebug()) debugHost else HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    /**
     * Returns the parsed list only on a successful response; a null or failed response, or any
     * exception from the request or parsing, gives null.
     */
    fun fetchQuestionVoices(): List<QuestionVoiceData>? {
        try {
            val response = httpGet("/api/open/question-voice/question-voice-list.htm")
            if (response != null && response.isSuccess) {
                return response.getDataArray(QuestionVoiceData::class.java)
            }
        } catch (e: Exception) {
            // request failures fall through to null
        }
        return null
    }
}
