/*
 * Posts a subscription form to the exam-instruction subscribe endpoint. It uses the test host when
 * the debug flag is set and the release host otherwise, and the companion exposes both hosts.
 */
package app.syrira.api

import http.NameValuePair

import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig

class SyriRaSubscribeApi : CacheApi() {
    private val subscribePath = "/api/open/exam-instruction/subscribe.htm"

    companion object {
        private var HOST = "https://misc-api.example"
        fun getReleaseHost() = HOST
        private var testHost = "https://misc-api.test.example"
        fun getTestHost() = testHost
    }

    /**
     * This is evaluated on each call, so the host follows the debug flag at the moment of the
     * request.
     */
    override fun getApiHost() = if (CallalinConfig.isDebug()) testHost else HOST

    override fun getSignKey() = "YOUR_SIGN_KEY"

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun subscribe(name: String, jxnm: String, jxid: String, phone: String): Unit {
        // jxnm and jxid are sent under the names evtetecName and evtetecId.
        val params = mutableListOf<NameValuePair>(
                NameValuePair("name", name),
                NameValuePair("evtetecName", jxnm),
                NameValuePair("evtetecId", jxid),
                NameValuePair("phone", phone)
        )
        // Any of the three declared exceptions passes straight to the caller. The four fields are
        // sent as name-value pairs in the order built above.
        val response = httpPost(subscribePath, params)
        response.isSuccess()
    }
}
