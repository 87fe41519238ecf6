/*
 * Ad API client that fetches ad responses and RL data with HTTP GET against the host taken from
 * the ad options. It supplies extra parameters built from those same options through
 * AdRequestParams.
 */
package app.api4

import android.support.annotation.RestrictTo
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.json.RLJsonData

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdApi(val adOptions: AdOptions): BaseAdApi() {
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun getAdResponse(mpid: Long): ApiResponse {
        // In debug mode the mpid is sent as innerViewId; outside debug mode mpid is not used and
        // the bare path is requested.
        val url = if (AdGlobals.debugHelper.isDebug) "/api/open/v3/advert-sdk/get.htm?innerViewId=$mpid" else "/api/open/v3/advert-sdk/get.htm"
        return httpGet(url)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun requestRlData(rlForm: RlForm): RLJsonData? {
        // Only advertId, width and height go into the query; the form's adItemId is not sent.
        val url = "/api/open/v3/advert-sdk/cp.htm?${rlForm.toQueryString()}"
        return httpGetData(url, RLJsonData::class.java)
    }

    override fun getExtraParams(): Map<String, String>? {
        return AdRequestParams.buildParams(adOptions)
    }

    /**
     * The host is read per instance from adOptions, not from AdEnvironment.
     */
    override fun getApiHost(): String? {
        return adOptions.interfaceDomain
    }
}
