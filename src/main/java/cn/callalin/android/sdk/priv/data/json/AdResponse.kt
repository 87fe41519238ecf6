/*
 * Parses an advert from server JSON and turns its relative cache and check durations into absolute
 * deadlines. parse rejects payloads without data, keeps the server's raw seconds in cacheSecond
 * and checkSecond, then rewrites cacheTime and checkTime as epoch milliseconds.
 */
package cn.callalin.android.sdk.priv.data.json

import cn.callalin.android.sdk.advert.bean.Ad
import ad.util.JsonUtils

import java.io.Serializable

data class AdResponse(
        /**
         * 数据
         */
        var data: Ad? = null,
        /**
         * 解析成功与否
         */
        var success: Boolean = false,
        /**
         * 错误码
         */
        var errorCode: Long = 0L,
        /**
         * 缓存时间
         */
        var cacheTime: Long = 0L,
        /**
         * 检查时间
         */
        var checkTime: Long = 0L,
        /**
         * 缓存时间（服务器直接下发的，单位：秒）
         */
        var cacheSecond: Long = 0L,
        /**
         * 检查时间（服务器直接下发的，单位：秒）
         */
        var checkSecond: Long = 0L
) : Serializable {

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        /**
         * 解析来自服务器的广告数据。
         */
        fun parse(jsonString: String?): AdResponse? {
            var response = JsonUtils.fromJson(jsonString, AdResponse::class.java)
            // A missing or unparsable body, or one whose data is absent, yields null rather than a
            // partial response.
            if (response == null || response.data == null) return null

            // 解析时间
            response.cacheSecond = response.cacheTime
            // The raw seconds must be copied before the lines below overwrite cacheTime and
            // checkTime.
            response.checkSecond = response.checkTime
            response.checkTime = response.checkTime * 1000
            response.cacheTime = response.cacheTime * 1000
            val now = System.currentTimeMillis()
            // Only positive durations become deadlines: cacheTime 60 gives 60000 + now, while zero
            // stays 0 with no offset added.
            if (response.cacheTime > 0) {
                response.cacheTime = response.cacheTime + now
            }
            if (response.checkTime > 0) {
                response.checkTime = now + response.checkTime
            }
            return response
        }
    }
}
