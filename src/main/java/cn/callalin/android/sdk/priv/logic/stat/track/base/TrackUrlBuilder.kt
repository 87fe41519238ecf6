/*
 * Rewrites a track URL by merging its query with collected parameters, applying text replacements
 * and signing advert URLs. Values gathered through put, addKeyValues and putEncoded are kept until
 * buildTrackUrl. Later sources override earlier ones: first the URL's own query, then the global
 * parameters, then the advert parameters, which are used only when the remote config treats the
 * URL as an advert URL.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.net.Uri
import android.support.annotation.RestrictTo

import http.NameValuePair
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UrlUtils
import cn.callalin.android.sdk.priv.data.AdGlobals

/**
 * 针对 track 逻辑的 URL 构造器。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TrackUrlBuilder : TrackUrlProcessor {
    /**
     * 如果 URL 为广告数据源，则同时拼上通用参数。
     * 如果为广告 track 跳转，则不拼接通用参数。
     */
    private val globalParams = ArrayList<NameValuePair>()
    /**
     * Filled by put, including currentAppTime and adver; these are merged only into advert URLs.
     */
    private val advertParams = ArrayList<NameValuePair>()
    /**
     * Raw text replacements applied to the finished URL string rather than to query parameters.
     */
    private val encodedParams = ArrayList<NameValuePair>()

    var signer: UrlSigner? = null

    init {
        // Every builder starts with its creation time as currentAppTime.
        put("currentAppTime", System.currentTimeMillis())
    }

    fun put(key: String, value: Any): TrackUrlBuilder = putParam(key, value, true)

    fun addKeyValues(keyValues: List<NameValuePair>): TrackUrlBuilder {
        if (!CollectionUtils.isEmpty(keyValues)) {
            this.globalParams.addAll(keyValues)
        }
        return this
    }

    /**
     * 添加 URL 中的替换项，构建时会把 URL 中出现的 key 替换为 value
     *
     * @param key 被替换的文本
     * @param value 替换后的值
     * @param valueEncoding 是否需要对参数值本身进行编码
     */
    fun putEncoded(key: String, value: String, valueEncoding: Boolean = true): TrackUrlBuilder {
        if (!StringUtils.isEmpty(key)) {
            var encodeValue = value
            if (valueEncoding) {
                encodeValue = UrlUtils.encode(value, "UTF-8")
            }
            this.encodedParams.add(NameValuePair(key, encodeValue))
        }

        return this
    }

    private fun putParam(key: String, value: Any, global: Boolean): TrackUrlBuilder = when {
        StringUtils.isEmpty(key) -> this
        else -> {
            // The first earlier entry with this key is removed from each list, so a put replaces a
            // value added before it.
            advertParams.firstOrNull { it.name == key }?.let { advertParams.remove(it) }
            globalParams.firstOrNull { it.name == key }?.let { globalParams.remove(it) }

            if (global) {
                advertParams.add(NameValuePair(key, value.toString()))
            } else {
                globalParams.add(NameValuePair(key, value.toString()))
            }

            this
        }
    }

    override fun buildTrackUrl(url: String): String = when {
        StringUtils.isEmpty(url) -> url
        else -> {
            // adver=4 is put again on each call, replacing any earlier adver value.
            put("adver", 4)

            val params = mutableMapOf<String, String?>()
            var builder: Uri.Builder

            try {
                val uri = Uri.parse(url)
                val names = uri.queryParameterNames
                names?.iterator()?.let { iterator ->
                    while (iterator.hasNext()) {
                        val name = iterator.next()
                        val value = uri.getQueryParameter(name)
                        // Empty values are dropped, and a repeated name keeps only its first
                        // value.
                        if (StringUtils.isNotEmpty(value)) {
                            params[name] = value
                        }
                    }
                }
                for (param in globalParams) {
                    if (StringUtils.isNotEmpty(param.value)) {
                        params[param.name] = param.value
                    }
                }
                if (AdGlobals.adRemoteConfig.isAdvertUrl(url)) {
                    for (param in advertParams) {
                        if (StringUtils.isNotEmpty(param.value)) {
                            params[param.name] = param.value
                        }
                    }
                }
                // The URL is rebuilt from its scheme, authority and path only, so any fragment of
                // the original is lost.
                builder = Uri.Builder()
                builder.scheme(uri.scheme)
                builder.authority(uri.authority)
                builder.path(uri.path)
                for (entry in params.entries) {
                    builder.appendQueryParameter(entry.key, entry.value)
                }

                var url = builder.toString()
                // Replacements are plain substring substitutions over the whole encoded URL, host
                // included, done in the order they were added.
                encodedParams.forEach {
                    url = url.replace(it.name, it.value)
                }
                // The advert check runs again on the rebuilt URL, and only a match is signed;
                // checkEnv supplies a default signer when none was assigned.
                if (AdGlobals.adRemoteConfig.isAdvertUrl(url)) {
                    checkEnv()
                    url = signer!!.buildSignedUrl(url, "advert.vendor.example")
                }

                url
            } catch (e: Exception) {
                // On any parse or build failure, the input URL is returned unchanged.
                url
            }
        }
    }

    private fun checkEnv() {
        if (signer == null) {
            signer = DefaultUrlSigner()
        }
    }

}
