/*
 * Parses a server response body into a typed result and delivers it to optional listeners on the
 * main thread. Construction registers the request with CallbackRegistry for its host; request()
 * parses the envelope, reports success or an error code, and may switch to a cached body;
 * onFinish() runs the finish listener and then unregisters.
 */
package request2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.cmcm.cmgame.api.CallbackRegistry
import com.cmcm.cmgame.api.HttpManager
import com.cmcm.cmgame.api.ObjectFactory
import com.cmcm.cmgame.api.ResponseCommonData
import com.cmcm.cmgame.api.TitleItem
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

open class RemoteRequest<DataBean>(
        private val clazz: Class<DataBean>,
        private val host: Any): RequestListener {
    protected var successListener: ((DataBean, Boolean) -> Unit)? = null // 成功回调
        private set
    private var errorListener: ((Int, Exception) -> Unit)? = null// 失败回调
    private var startListener: (() -> Unit)? = null // 开始回调
    private var finishListener: (() -> Unit)? = null // 结束回调

    private var createdAt: Long = System.currentTimeMillis()
    /**
     * Every listener call is posted through this handler, so listeners run on the main thread
     * whichever thread calls request().
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Any other host type makes construction throw RuntimeException, so the request is never
     * registered.
     */
    init {
        if (host is Activity || host is Fragment|| host is CallbackRegistry.NaturalLife) {
            CallbackRegistry.register(host, this)
        } else {
            throw RuntimeException("Host just can be Activity、Fragment or NaturalLife.")
        }
    }

    /**
     * 调用此方法后，无论请求成功还是失败，都不会回调对应的监听器
     */
    override fun clearListeners() {
        // Posted callbacks read these fields only when they run, so clearing also silences
        // callbacks already queued.
        successListener = null
        errorListener = null
        startListener = null
        finishListener = null
    }

    /**
     * 设置接口数据成功监听
     */
    fun setSuccessListener(listener: (DataBean, Boolean) -> Unit): RemoteRequest<DataBean> {
        successListener = listener
        return this
    }

    /**
     * 设置异常监听
     */
    fun setErrorListener(listener: (Int, Exception) -> Unit): RemoteRequest<DataBean> {
        errorListener = listener
        return this
    }

    /**
     * 设置请求结束监听，无论成功、失败、异常都会触发此方法
     */
    fun setFinishListener(listener: () -> Unit): RemoteRequest<DataBean> {
        finishListener = listener
        return this
    }

    override fun onStart() {
        mainHandler.post {
            // Each listener call is wrapped so an exception it throws is printed instead of
            // escaping the main-thread message.
            try {
                startListener?.invoke()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun request(responseBody: String,
                         isFromCache: Boolean,
                         writeCache: () -> Unit,
                         readCache: () -> String,
                         fallbackToCache: Boolean) {
        // The loop repeats only when an error code switches processing to the cached body; every
        // other path leaves needTryRequest false.
        var needTryRequest = true
        var isFromCache: Boolean = isFromCache
        var responseBody: String = responseBody
        while (needTryRequest) {
            needTryRequest = false
            try {
                val gson = Gson()
                val responseInfo = gson.fromJson(responseBody, ResponseCommonData::class.java)
                val responseCommonInfo = responseInfo.respCommon
                if (responseCommonInfo == null) {
                    // With needTryRequest already false, continue leaves the loop, so a missing
                    // respCommon produces neither a success nor an error callback.
                    continue
                }
                if (responseCommonInfo.ret == 0) {
                    // For TitleItem the body is not parsed into clazz; the object comes from
                    // ObjectFactory.createInstance instead.
                    if (clazz == TitleItem::class.java) {
                        val dataObject: DataBean = ObjectFactory.createInstance(clazz)
                        mainHandler.post {
                            try {
                                successListener?.invoke(dataObject, isFromCache)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                    } else {
                        val dataObject: DataBean = gson.fromJson(responseBody, clazz)
                        mainHandler.post {
                            try {
                                successListener?.invoke(dataObject, isFromCache)
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                    }
                    // The cache is written only after a fresh success, so data that was itself
                    // read from the cache is not written back.
                    if (!isFromCache) {
                        writeCache.invoke()
                    }
                } else {
                    // Falls back only when the caller allows it and ret is in
                    // HttpManager.getAppIds(); a non-empty cached body then reruns the loop with
                    // isFromCache true, so success reports true and writeCache is skipped.
                    if (fallbackToCache && HttpManager
                            .getAppIds().contains(responseCommonInfo.ret)) {
                        responseBody = readCache.invoke()
                        // An empty cached body reports the server error instead.
                        if (responseBody.length > 0) {
                            isFromCache = true
                            needTryRequest = true
                        } else {
                            onError(responseCommonInfo.ret, Exception(responseCommonInfo.msg))
                        }
                    } else {
                        onError(responseCommonInfo.ret, Exception(responseCommonInfo.msg))
                    }
                }
            } catch (exception: Exception) {
                // Gson parse failures report -104; any other exception reports -100.
                if (exception is JsonParseException
                        || exception is JsonIOException
                        || exception is JsonSyntaxException) {
                    onError(-104, exception)
                } else {
                    onError(-100, exception)
                }
            }
        }
    }

    override fun onError(errCode: Int, exception: Exception) {
        mainHandler.post {
            try {
                errorListener?.invoke(errCode, exception)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * The finally block unregisters even when the finish listener throws, on the main thread after
     * callbacks this request already queued.
     */
    override fun onFinish() {
        mainHandler.post {
            try {
                finishListener?.invoke()
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                //做最后一个释放
                CallbackRegistry.unregister(host, this)
            }
        }
    }

}
