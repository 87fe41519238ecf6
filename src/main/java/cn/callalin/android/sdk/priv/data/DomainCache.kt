/*
 * Supplies the ad server base URL, preferring a value read from shared preferences and held in
 * memory over DEFAULT_DOMAIN. getDomain2 returns immediately and, once checkTime seconds have
 * passed since the last saved refresh, starts a background fetch through refreshDomain. A
 * successful fetch writes preferences and clears the in-memory copy, so the next read reloads it.
 * The fetch may also change checkTime from the server's cache time.
 */
package cn.callalin.android.sdk.priv.data

import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.cache.impl.CacheTimeParser
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import debug.log.AdLogBuilder

object DomainCache {

    private const val DEFAULT_DOMAIN = "http://ad-domain.example"
    private const val SP_NAME = "__ad_fuck_the_sp_key__"
    private const val KEY_OF_DOMAIN = "fuckKey"
    /**
     * Seconds between refresh attempts; replaced by the server's cache time after each successful
     * request.
     */
    @Volatile
    private var checkTime: Long = 10 // 10s 的检查一次
    @Volatile
    private var cachedDomain: String? = null
    @Volatile
    private var lastCheckTime: Long = 0
    @Volatile
    private var loading = false

    /** The "adsdk.domain" system property, when set, stands for DEFAULT_DOMAIN. */
    private fun defaultDomain(): String = System.getProperty("adsdk.domain") ?: DEFAULT_DOMAIN

    fun getDomain2(): String {
        // Does not wait for the refresh; this call returns whatever is cached now.
        checkIfNecessary()
        var domainCache: String
        if (StringUtils.isEmpty(cachedDomain)) {
            // An empty preference is stored as an empty cachedDomain, so later calls keep reading
            // preferences until a domain is saved.
            domainCache = PreferenceUtils2.getString(SP_NAME, KEY_OF_DOMAIN, "")
            cachedDomain = domainCache
            log("Get from local：$domainCache")
        } else {
            domainCache = cachedDomain!!
        }
        if (StringUtils.isEmpty(domainCache)) {
            domainCache = defaultDomain()
        }
        // Removes one trailing slash only, for example "host.example/" becomes "host.example".
        if (domainCache.endsWith("/")) {
            domainCache = domainCache.substring(0, domainCache.length - 1)
        }
        if (!domainCache.startsWith("http://") &&
                !domainCache.startsWith("https://")) {
            domainCache = "http://$domainCache"
        }
        return domainCache
    }

    @Synchronized
    fun refreshDomain() {
        if (!loading) {
            loading = true
            // The fetch runs on the shared task executor; an empty response or any exception
            // leaves preferences and lastCheckTime unchanged, so the next getDomain2 call tries
            // again.
            AdGlobals.taskManager.submit {
                try {
                    val domain = DomainFetcher().getDomain()
                    log("Load from server:$domain")
                    if (StringUtils.isNotEmpty(domain)) {
                        save(domain)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    loading = false
                }
            }
        }
    }

    private fun checkIfNecessary() {
        // For example, with checkTime 10 a refresh starts once more than 10000 ms have passed
        // since the last save.
        if ((System.currentTimeMillis() - lastCheckTime) > checkTime * 1000) {
            refreshDomain()
        }
    }

    private fun save(domain: String) {
        PreferenceUtils2.putString(SP_NAME, KEY_OF_DOMAIN, domain)
        log("Save:$domain")
        // Cleared so the next getDomain2 reads the newly saved value from preferences.
        cachedDomain = null
        lastCheckTime = System.currentTimeMillis()
    }

    private fun log(log: String) {
        AdLogBuilder.create()
                .setTag("domain")
                .setLog(log)
                .info()
                .flush()
    }

    /**
     * The host for this request is defaultDomain rather than the cached domain, so fetching a new
     * domain does not depend on the saved one.
     */
    private class DomainFetcher : CacheApi() {

        @Throws(InternalException::class, ApiException::class, HttpException::class)
        fun getDomain(): String {
            val apiResponse = httpGet("/api/open/v3/advert-sdk/get-host.htm")
            // A null response throws here; refreshDomain catches it like any other exception.
            return apiResponse!!.getJsonObject().getString("data")
        }

        override fun getApiHost(): String {
            return defaultDomain()
        }

        override fun getSignKey(): String {
            return "YOUR_SIGN_KEY"
        }

        @Throws(ApiException::class, HttpException::class, InternalException::class)
        override fun httpGet(url: String): ApiResponse? {
            val apiResponse = super.httpGet(url)
            if (apiResponse != null &&
                    apiResponse.isSuccess) {
                // Only successful responses change checkTime; checkIfNecessary treats the parsed
                // value as seconds.
                checkTime = CacheTimeParser().parseCacheTime(apiResponse)
                log("Update check time to:$checkTime")
            }
            return apiResponse
        }

    }
}
