/*
 * Fetches first-practice share data with ApiClient's httpGetData from a fixed host and path. It
 * returns null when the request throws.
 */
package practice.share

import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.practice.data.FirstPracticeShareData

class FirstPracticeShareApi : ApiClient() {

    companion object {
        /**
         * Readable from anywhere, but it can be reassigned only inside this class.
         */
        var HOST = "https://misc-api.example"
            private set
    }

    override fun getApiHost(): String {
        return HOST;
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY";
    }

    private val apiPath = "/api/open/first-practice-share/get.htm";

    /**
     * Any exception is logged at debug level and swallowed, so callers must handle null instead of
     * catching errors.
     */
    fun fetchFirstPracticeShare(): FirstPracticeShareData? {
        var data: FirstPracticeShareData? = null;
        try {
            data = httpGetData(apiPath, FirstPracticeShareData::class.java);
        } catch (e: Exception) {
            LogUtils.debug("PracticeResultApi", e.toString());
        }
        return data
    }
}
