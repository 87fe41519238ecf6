/*
 * Fetches share data for a place key, channel and share payload by overriding the ApiClient host
 * and sign key and calling its httpGet on the share path; every failure ends in a null result
 * instead of an exception.
 */
package app.share

import android.net.Uri
import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.share.refactor.http.response.data.ShareData

class ShareDataApi : ApiClient() {

    override fun getApiHost(): String {
        return "http://share.example"
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

    private val path = "/api/open/new-share/get-share.htm"

    fun getShareData(placeKey: String, channel: String, shareData: String): ShareData? {
        val uri = Uri.parse(path).buildUpon()
        uri.appendQueryParameter("placeKey", placeKey)
                .appendQueryParameter("channel", channel)
                .appendQueryParameter("shareData", shareData)

        try {
            val response = httpGet(uri.toString())
            // A null response, a non-success response or a thrown exception all fall through to
            // the final null return.
            if (response != null && response.isSuccess) {
                return response.getData(ShareData::class.java)
            }
        } catch (e: Exception) {
            LogUtils.debugThrowable("getShareData", e)
        }

        return null
    }

}
