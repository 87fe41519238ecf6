/*
 * Requests download information for a question database from a remote API, posting the car type
 * and major version to one fixed endpoint. It extends ApiClient and supplies the host and sign key
 * that the base class uses for its requests.
 */
package download.api

import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.db.download.data.DBDownloadInfo
import http.NameValuePair

class DbDownloadApi : ApiClient() {

    private val HOST = "http://questions.example"
    private val debugHost = "http://questions-test.example"

    override fun getApiHost(): String {
        // The host is re-chosen on every call, so a change in the debug setting affects the next
        // request.
        return if (CallalinConfig.isDebug()) debugHost else HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }


    /**
     * Returns null when the response is null, reports no success, or the request throws;
     * exceptions are logged and never rethrown.
     */
    fun fetchDownloadInfo(solraTix: SolraTix, majorVersion: Long): DBDownloadInfo? {
        val params: MutableList<NameValuePair> = ArrayList()
        params.add(NameValuePair("carType", solraTix.dbSolraTix))
        params.add(NameValuePair("majorVersion", majorVersion.toString()))
        try {
            val response = httpPost("/api/open/app-db/download.htm", params)
            if (response != null && response.isSuccess) {
                return response.getData(DBDownloadInfo::class.java)
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("Exception", e)
        }
        return null
    }

}
