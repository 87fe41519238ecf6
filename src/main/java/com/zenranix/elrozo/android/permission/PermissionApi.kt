/*
 * Asks a remote service whether a user token holds a named permission, and caches each answer per
 * token and permission. hasPermission returns a single result. bindOrdersAndUpdate posts order
 * numbers and, when the reply's flag is true, calls fetchPermissions, which queries each
 * permission in turn and hands each successful model to a callback. Both lookups get their cache
 * settings from buildCacheConfig. Failures are logged and become null, false or a skipped item,
 * not a thrown exception.
 */
package com.zenranix.elrozo.android.permission

import http.NameValuePair
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.cache.CacheMode
import cn.callalin.android.core.api.cache.CacheApi
import cn.callalin.android.core.api.cache.CacheConfig
import cn.callalin.android.core.api.cache.CacheKeyGenerator
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils

class PermissionApi : CacheApi() {

    companion object {
        var HOST: String = "http://api.example"
        var debugHost: String = "http://api.test.example"
    }

    /**
     * The host is chosen again on every call, so switching the debug flag changes the target
     * without a new instance.
     */
    override fun getApiHost(): String {
        return if (CallalinConfig.isDebug()) debugHost else HOST
    }

    override fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    /**
     * Returns null for an empty token, an unsuccessful reply or any exception. fromRemote picks
     * REMOTE_FIRST caching over AUTO.
     */
    fun hasPermission(permission: String, token: String?, fromRemote: Boolean = false): PermissionModel? {
        if (StringUtils.isEmpty(token)) return null
        return try {
            val cacheConfig = if (fromRemote) buildCacheConfig(CacheMode.REMOTE_FIRST, token, permission) else buildCacheConfig(CacheMode.AUTO, token, permission)
            val apiUrl = "/api/open/permission/has-permission.htm?permission=$permission"
            val apiResponse: ApiResponse = httpGet(cacheConfig, apiUrl)
            if (apiResponse.isSuccess) {
                // The name comes from the requested permission, not the reply, so callers can tell
                // results apart.
                apiResponse.getData<PermissionModel>(PermissionModel::class.java).apply { name = permission }
            } else {
                null
            }
        } catch (exception: Exception) {
            LogUtils.e("PermissionApi", "error", exception)
            null
        }
    }

    /**
     * Returns true only when the token and order list are non-empty, the post succeeds and the
     * reply's data is true. fetchPermissions then runs synchronously before this returns, so the
     * callback fires on the caller's thread.
     */
    fun bindOrdersAndUpdate(orderNumbers: List<String>, permissionList: List<String>, token: String?, updateCallback: (model: PermissionModel) -> Unit): Boolean {
        return if (!StringUtils.isEmpty(token) && !CollectionUtils.isEmpty(orderNumbers)) {
            try {
                val builder = StringBuilder()
                orderNumbers.forEach {
                    builder.append(it).append(",")
                }
                // Drops the trailing comma, so ["A","B"] is sent as "A,B". The list was checked
                // non-empty above, so there is always a character to remove.
                builder.deleteCharAt(builder.length - 1)

                val params: MutableList<NameValuePair> = ArrayList()
                params.add(NameValuePair("orderNumbers", builder.toString()))
                val apiResponse = httpPost("/api/open/goods/bind.htm", params)
                if (apiResponse.isSuccess) {
                    // The reply's data is read as a Boolean, and permissions are refreshed only
                    // when it is true.
                    val data = apiResponse.getData(false)
                    if (data) {
                        fetchPermissions(permissionList, token, updateCallback)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } catch (exception: Exception) {
                LogUtils.e("PermissionApi", "error", exception)
                false
            }
        } else false
    }

    /**
     * Each permission is requested on its own with REMOTE_FIRST, in list order. An exception for
     * one item is logged and the loop continues, so the callback may fire fewer times than the
     * list has entries.
     */
    fun fetchPermissions(permissionList: List<String>, token: String?, updateCallback: (model: PermissionModel) -> Unit) {
        if (!StringUtils.isEmpty(token)) {
            permissionList.forEach {
                try {
                    val cacheConfig = buildCacheConfig(CacheMode.REMOTE_FIRST, token, it)
                    val apiUrl = "/api/open/permission/has-permission.htm?permission=$it"
                    httpGet(cacheConfig, apiUrl)?.let { apiResponse ->
                        if (apiResponse.isSuccess) {
                            apiResponse.getData<PermissionModel>(PermissionModel::class.java)
                                    .apply { name = it }.run {
                                        updateCallback(this)
                                    }
                        }
                    }
                } catch (exception: Exception) {
                    LogUtils.e("PermissionApi", "error", exception)
                }
            }
        }
    }

    /**
     * Returns null for an empty token. Otherwise it builds an enabled cache with time 5000, the
     * given mode and a per-permission key, then merges it with the default config.
     */
    private fun buildCacheConfig(mode: CacheMode, token: String?, permission: String): CacheConfig? {
        return if (StringUtils.isEmpty(token)) null else
            CacheConfig.Builder().apply {
                this.setCacheTime(5000)
                this.setCacheMode(mode)
                        .setCacheEnabled(true)
                        .setCacheKeyBuilder(PermissionCacheKey(token, permission))
            }.build().run {
                mergeConfig(this, CacheConfig.getDefault())
            }
    }

    /**
     * The passed keyString is ignored. The key depends only on the token and permission, both
     * lowercased: token "AbC" with permission "Video" gives "permission_api-abc-video", which it
     * shares with "video".
     */
    private class PermissionCacheKey(private val token: String?, private val permission: String) : CacheKeyGenerator {
        override fun getCacheKey(keyString: String?): String {
            return "permission_api-${token!!.lowercase()}-${permission.lowercase()}"
        }
    }

}
