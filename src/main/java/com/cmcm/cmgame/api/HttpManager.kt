/*
 * Sends OkHttp requests through one shared client and reports each one to an optional
 * RequestListener. execute calls onStart, then reports error -101 at once when there is no
 * network, or enqueues the call asynchronously. A successful response has its body passed to
 * listener.request, an empty body gives -104, and an unsuccessful response or I/O failure gives
 * -100. Each of these outcomes ends with onFinish, called on OkHttp's callback thread except in
 * the no-network case.
 */
package com.cmcm.cmgame.api

import android.accounts.NetworkErrorException
import com.cmcm.cmgame.util.AppContextProvider
import com.cmcm.cmgame.util.NetworkUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import request2.RequestListener

object HttpManager {

    /**
     * One client serves all requests, so its connection pool and dispatcher are shared.
     */
    private val client: OkHttpClient = createClient()
    private val appIds = intArrayOf(
            5101001,
            5001001,
            5101005)

    fun getAppIds(): IntArray = appIds

    @JvmStatic
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * With commonParams true (the default) the body starts with a "common" entry, built now, so
     * its echo_token records when the request was built.
     */
    fun buildRequest(commonParams: Boolean = true): RequestBuilder =
            if (commonParams) {
                RequestBuilder(HttpMethod.POST).addParam("common", CommonParams().buildParams())
            } else {
                RequestBuilder(HttpMethod.POST)
            }

    fun execute(request: Request, listener: RequestListener?, retry: Int) {
        val url = request.url().toString()
        listener?.onStart()
        if (!NetworkUtils.isNetworkAvailable(AppContextProvider.context)) {
            listener?.onError(-101, NetworkErrorException("No network."))
            listener?.onFinish()
            return
        }

        client.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call?, response: Response?) {
                if (response != null && response.isSuccessful) {
                    handleSuccess(request, response, listener, false)
                } else {
                    handleFailure(request, response, listener, false)
                    // Only this branch closes the body, because on success string() in
                    // handleSuccess reads and closes it.
                    response?.body()?.close()
                }
                listener?.onFinish()
            }

            override fun onFailure(call: Call?, e: IOException?) {
                // OkHttp declares e nullable, so a fallback keeps onError's argument non-null.
                listener?.onError(-100, e
                        ?: kotlin.RuntimeException("Response was failure and IOException was null."))
                listener?.onFinish()
            }
        })
    }

    private fun handleSuccess(request: Request, response: Response, listener: RequestListener?, saveToCache: Boolean) {
        // A null body counts as empty and is reported as -104.
        val responseStr = response.body()?.string() ?: ""
        if (responseStr.isEmpty()) {
            listener?.onError(-104, kotlin.RuntimeException("Response's body was empty."))
            return
        }
        // onResponse passes saveToCache false, so the store lambda does nothing on that path.
        listener?.request(responseStr, false, {
            if (saveToCache) {
                storeCache(request.url().toString(), responseStr)
            }
        }, {
            getCacheKey(request.url().toString())
        }, saveToCache)
    }

    private fun handleFailure(request: Request, response: Response?, listener: RequestListener?, saveToCache: Boolean) {
        listener?.onError(-100, kotlin.RuntimeException("Response was failure."))
    }

    private fun storeCache(key: String, value: String) {
    }

    private fun getCacheKey(url: String): String {
        return ""
    }
}
