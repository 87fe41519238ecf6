/*
 * Collects a URL and parameters fluently, then send turns them into an OkHttp request and passes
 * it to HttpManager.execute. Each parameter is kept twice: as an object for the POST JSON body and
 * as its toString for GET query parameters. setUrl must come before send, because requestUrl is
 * lateinit and reading it unset throws.
 */
package com.cmcm.cmgame.api

import android.net.Uri
import android.text.TextUtils
import com.cmcm.cmgame.util.AppContextProvider
import com.gm.commonlib.gpvm
import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import request2.RequestListener

class RequestBuilder(private val method: HttpMethod) {

    private val params: MutableMap<String, Any> = LinkedHashMap()
    private val queryParams: MutableMap<String, String> = LinkedHashMap()
    private var retryCount: Int = 0
    private lateinit var requestUrl: String

    companion object {
        // Loads the 'native-gamesdk' library when this class is first used.
        init {
            System.loadLibrary("native-gamesdk")
        }

        const val ACCESS_KEY = "YOUR_ACCESS_KEY"
    }

    fun setUrl(url: String): RequestBuilder {
        this.requestUrl = url
        return this
    }

    fun addParam(key: String, param: Any): RequestBuilder {
        // A repeated key replaces the value but keeps its first position, since LinkedHashMap
        // keeps insertion order.
        params[key] = param
        queryParams[key] = param.toString()
        return this
    }

    fun send(listener: RequestListener?) {
        HttpManager.execute(createOkRequest(), listener, retryCount)
    }

    private fun createOkRequest(): Request = when (method) {
        HttpMethod.GET -> buildGetRequest()
        HttpMethod.POST -> buildPostRequest()
    }

    private fun buildGetRequest(): Request {
        val requestBuilder = Request.Builder()
        val uriBuilder = Uri.parse(requestUrl).buildUpon()
        for ((key, value) in queryParams) {
            uriBuilder.appendQueryParameter(key, value)
        }
        return requestBuilder.url(uriBuilder.build().toString()).get().build()
    }

    private fun buildPostRequest(): Request {
        // A JsonObject value such as "common" becomes nested JSON, e.g. {"common":{"app_id":...}}.
        val jsonStr = Gson().toJson(params)
        val requestBuilder = Request.Builder()
        if (!TextUtils.isEmpty(jsonStr)) {
            // The native result is computed over the exact JSON text sent as the body and is sent
            // in the X-Md5-Secret header.
            val secret = gpvm.stringFromJNI(jsonStr, jsonStr.length)
            val accessKey = "${AppContextProvider.appId}:$ACCESS_KEY"

            val body = RequestBody.create(MediaType.parse("application/octet-stream"), jsonStr)
            // X-Access-Key joins the app id and ACCESS_KEY with a colon.
            requestBuilder.post(body).header("X-Md5-Secret", secret).header("X-Access-Key", accessKey)
        }
        return requestBuilder.url(requestUrl).build()
    }
}
