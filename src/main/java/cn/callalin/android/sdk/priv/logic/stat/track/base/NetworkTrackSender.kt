/*
 * Sends a track URL as a plain HTTP request and reports start, success or error for it through
 * ExamRouteNavigator to AdListenerHub. send wraps requestUrl, which logs the URL and then opens
 * the response stream and closes it at once, so no body is read. Any exception from the request
 * replaces the success notice with an error notice.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.base

import android.net.Uri
import android.support.annotation.RestrictTo

import app.network.HttpClient
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.ExamRouteNavigator
import debug.log.AdLogBuilder

import java.io.IOException

/**
 * 基于 Http 的 track 发送器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class NetworkTrackSender(type: OsTrackType) : TrackSender {

    val type: OsTrackType = type

    override fun send(url: String) {
        // Empty URLs are dropped silently, with no start, success or error notice.
        if (!StringUtils.isEmpty(url) && StringUtils.isNotEmpty(url)) {
            try {
                ExamRouteNavigator.notifyTrackStart(AdListenerHub, type, url)
                requestUrl(url)
                ExamRouteNavigator.notifyTrackSuccess(AdListenerHub, type, url)
            } catch (e: Exception) {
                e.printStackTrace()
                ExamRouteNavigator.notifyTrackError(AdListenerHub, type, url)
            }
        }
    }

    private fun requestUrl(url: String) {
        log(url)
        if (StringUtils.isNotEmpty(url)) {
            // A null stream from openStream still counts as success, and a failure to close is
            // only printed, so it never reaches the error path in send.
            HttpClient.getInstance().openStream(url)?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /** 打印 log */
    private fun log(url: String) {
        try {
            val uri = Uri.parse(url)

            // The log tag is the first non-empty value of typeRe, action or type (else unknown)
            // followed by the flag parameter; for example, ?action=click&flag=skip gives the tag
            // "click skip".
            var typeRe: String? = uri.getQueryParameter("typeRe")
            if (StringUtils.isEmpty(typeRe)) {
                typeRe = uri.getQueryParameter("action")
            }
            if (StringUtils.isEmpty(typeRe)) {
                typeRe = uri.getQueryParameter("type")
            }
            typeRe = if (StringUtils.isEmpty(typeRe)) "unknown" else typeRe
            var flag = uri.getQueryParameter("flag") ?: ""
            AdLogBuilder.factory
                .create()
                .setTag("$typeRe $flag")
                .setLog(url)
                .flush()
        } catch (e: Exception) {
            AdLogBuilder.factory.create().setError(e).setLog(url).flush()
        }
    }
}
