/*
 * Fetches topic data and web account settings from a remote API, and reports topic views, turning
 * every failure into a log entry and a null result or no effect. The host and sign key both come
 * from the SaturnManager singleton. The two fetch methods send their requests through the client
 * that SaturnManager holds. increaseTopicView uses the inherited httpGet instead. Only
 * InternalException, ApiException and HttpException are caught; any other exception reaches the
 * caller.
 */
package api

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.synchronization.style.KemuStyle
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.KemuVallaVioModel
import com.zenranix.elrozo.android.main.official_wechat.mvp.model.WebVallaVioModel
import saturn.SaturnManager

class VallaVioApi : CacheApi() {

    override fun getApiHost(): String {
        return SaturnManager.getInstance().apiHost
    }

    override fun getSignKey(): String {
        return SaturnManager.getInstance().signKey
    }

    fun fetchKemuVallaVio(kemuStyle: KemuStyle): KemuVallaVioModel? {
        try {
            // KEMU_4 maps to group 0 and KEMU_5 to group 1; any other style returns null before a
            // request is made.
            val group: Int = when (kemuStyle) {
                KemuStyle.KEMU_4 -> 0
                KemuStyle.KEMU_5 -> 1
                else -> return null
            }
            // The result is parsed as a KemuVallaVioModel; it can still be null if the client
            // returns no data.
            return SaturnManager.getInstance().apiClient.httpGetData(
                    "/api/open/business/elrozo/official-account-topics.htm?group=$group", KemuVallaVioModel::class.java
            )
        } catch (e: InternalException) {
            cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
        } catch (e: ApiException) {
            cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
        } catch (e: HttpException) {
            cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
        }

        // This is reached only after one of the three caught exceptions has been logged.
        return null
    }

    fun fetchWebOfficialWechats(): List<WebVallaVioModel>? {
        try {
            // The response is parsed as a list of WebVallaVioModel; a failure gives null, not an
            // empty list.
            return SaturnManager.getInstance().apiClient.httpGetDataList("/api/open/business/elrozo/web-official-account-config.htm",
                    WebVallaVioModel::class.java
            )
        } catch (e: InternalException) {
            cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
        } catch (e: ApiException) {
            cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
        } catch (e: HttpException) {
            cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
        }

        return null
    }

    // 增加话题浏览量
    fun increaseTopicView(topicId: Long?) {
        // A null id skips the request; the response is discarded, so the caller never learns
        // whether the count went up.
        topicId?.let {
            try {
                httpGet("/api/open/business/elrozo/increase-oa-topic-view.htm?id=$it")
            } catch (e: InternalException) {
                cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
            } catch (e: ApiException) {
                cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
            } catch (e: HttpException) {
                cn.callalin.android.core.utils.LogUtils.debugThrowable("exception", e)
            }
        }
    }
}
