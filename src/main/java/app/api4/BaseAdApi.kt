/*
 * Abstract base for ad clients on ApiClient. It fixes the signing key and declares the two calls
 * subclasses implement: fetching the ad response for an mpid and requesting RL data for a form.
 * Both may throw API, HTTP or internal exceptions.
 */
package app.api4

import android.support.annotation.RestrictTo
import app.config.AdConfig
import cn.callalin.android.core.api.ApiClient
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.sdk.priv.data.json.RLJsonData

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BaseAdApi : ApiClient() {

    override fun getSignKey(): String = AdConfig.SIGN_KEY

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    abstract fun getAdResponse(mpid: Long): ApiResponse

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    abstract fun requestRlData(rlForm: RlForm): RLJsonData?
}
