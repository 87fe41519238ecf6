/*
 * Records the ID of every ad about to load in shared preferences, then periodically fetches
 * resource URLs for those IDs and downloads each one. Initialization creates a main-looper
 * handler, clears the stored IDs if the app version code changed, schedules the first check 3 s
 * later and registers a listener whose onLoadBefore records the ID. Each check runs reportAll on
 * the task manager and then re-arms itself intervalMs later. IDs are kept as a JSON array, and
 * every read-modify-write holds the lock on this object.
 */
package cn.callalin.android.sdk.priv.logic.load

import ad.util.JsonUtils
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.RestrictTo
import app.ad.params.AdViewParams
import app.api4.AdResourceApi
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.listener.AdEventCallback
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdLoadListener
import cn.callalin.android.sdk.priv.logic.listener.addAdLoadListener
import com.alibaba.fastjson.JSON
import java.lang.ref.WeakReference

/**
 * 播放上报：
 *
 *  1. ID 记录
 *    - 在广告开始加载前，保存对应ID到缓存；
 *  2. 定时提交
 *    - 定时上报定义:
 *        a) 固定时间间隔上报: intervalMs 参数
 *        b) 初始化后延迟上报: 由RETRY_DELAY_MS 参数控制
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal object ViewedAdCache {
    /**
     * 缓存广告id的json key，缓存广告id的sharedPreference名字
     */
    private val PREFS_NAME = "__see_what_see__"
    private val JSON_KEY = "__see_json__"
    private val VERSION_KEY = "__see_version__"

    /**
     * Opened when the object initializes, so AdGlobals.context must already be set before
     * ViewedAdCache is first touched.
     */
    private val sp = AdGlobals.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private fun getAppVersionCode(): Int {
        // Stays -1 if the lookup throws; because the stored version also defaults to -1, a failed
        // lookup on a fresh install clears nothing.
        var versionCode = -1
        try {
            versionCode = AdGlobals.context.getPackageManager()
                    .getPackageInfo(AdGlobals.context.getPackageName(), 0).versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return versionCode
    }

    /**
     * Built with -1 and used only for the AdResourceApi call in reportAll.
     */
    private val defaultOptions = AdOptions.AdOptionsBuilder(-1)
            .build()

    /**
     * Only onLoadBefore acts; success and error callbacks leave the stored IDs unchanged.
     */
    private class AdEventListener internal constructor() : AdLoadListener, AdEventCallback {
        override fun onLoadBefore(params: AdViewParams) {
            recordAdId(params.adOptions.getAdIdLong())
        }

        override fun onLoadSuccess(params: AdViewParams, buildModel: BuildModel) {

        }

        override fun onLoadError(params: AdViewParams, ex: Throwable) {

        }
    }

    /**
     * 上报间隔(秒), 设置时同时触发重新计时
     */
    var intervalSeconds: Int
        get() = (intervalMs / 1000)

        set(intervalSeconds) {
            var seconds = intervalSeconds
            // Values below 1 are clamped, so setting 0 gives intervalMs = 1000 and the timer
            // restarts from now.
            seconds = if (seconds < 1) 1 else seconds
            intervalMs = seconds * 1000
            rescheduleTimer()
        }
    /**
     * Default one hour: 60 * 60 * 1000 = 3,600,000 ms, which the getter reports as 3600.
     */
    private var intervalMs = (60 * 60 * 1000)

    private val RETRY_DELAY_MS = (3 * 1000)
    private val MSG_CHECK = 0x07C6

    /**
     * If the handler has been collected, schedule and stop do nothing.
     */
    private val handlerRef: WeakReference<Handler>

    private fun rescheduleTimer() {
        // Removing the pending message first keeps at most one MSG_CHECK queued, however often
        // this is called.
        stop()
        schedule(intervalMs)
    }

    fun scheduleRetry() {
        stop()
        schedule(RETRY_DELAY_MS)
    }

    private fun schedule(delayMs: Int) {
        val handler = handlerRef.get()
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_CHECK), delayMs.toLong())
        }
    }

    private fun stop() {
        val handler = handlerRef.get()
        if (handler != null) {
            handler.removeMessages(MSG_CHECK)
        }
    }

    /**
     * Returns null when nothing is stored or the JSON does not parse.
     */
    @Synchronized private fun getIds(): MutableList<Long>? {
        var ids: MutableList<Long>? = null
        val json = sp.getString(JSON_KEY, null)
        if (!StringUtils.isEmpty(json)) {
            try {
                ids = JSON.parseArray(json, Long::class.java)
            } catch (e: Exception) {
                // ignored
            }

        }
        return ids
    }

    @Synchronized private fun saveIds(ids: List<Long>?) {
        // A null or empty list is never written, so the stored list is cleared only by
        // invalidateOnVersionChange.
        if (!CollectionUtils.isEmpty(ids)) {
            val json = JsonUtils.toJson(ids)
            if (!StringUtils.isEmpty(json)) {
                sp.edit()
                        .putString(JSON_KEY, json)
                        .apply()
            }
        }
    }

    fun recordAdId(adId: Long) {
        // Runs off the caller's thread; locking on ViewedAdCache, the same monitor the
        // synchronized methods use, makes read, duplicate check and save one step, so concurrent
        // records keep every ID and each ID is stored once.
        AdGlobals.taskManager.execute {
            synchronized(ViewedAdCache) {
                var ids = ViewedAdCache.getIds()
                if (ids == null) {
                    ids = ArrayList()
                }
                if (!ids!!.contains(adId)) {
                    ids!!.add(adId)
                    saveIds(ids)
                }
            }
        }
    }

    // 根据已记录的广告ID获取资源并逐个加载
    private fun reportAll() {
        AdGlobals.taskManager.execute {
            try {
                val resources = AdResourceApi(defaultOptions!!).getResourceUrls(getIds())

                if (!CollectionUtils.isEmpty(resources)) {
                    // Downloads run one after another; an exception stops the remaining ones and
                    // is printed.
                    var lastTime = System.currentTimeMillis()
                    var costTime = 0L

                    for (resource in resources!!) {
                        AdGlobals.imageLoader.downloadFile(resource)
                        val currentTime = System.currentTimeMillis()
                        costTime += (currentTime - lastTime)
                        lastTime = currentTime
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        // Messages are handled on the main thread, while reportAll moves the network work onto the
        // task manager.
        handlerRef = WeakReference(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_CHECK) {
                    reportAll()
                    // reportAll only queues work, so the next check is intervalMs after this one,
                    // not after the downloads finish.
                    rescheduleTimer()
                }
            }
        })

        // Runs before the first check is scheduled, so a new app version never reports IDs
        // recorded under the old one.
        invalidateOnVersionChange()

        scheduleRetry()

        registerListener()
    }

    private fun registerListener() {
        AdListenerHub.addAdLoadListener(AdEventListener())
    }

    private fun invalidateOnVersionChange() {
        // For example, stored 5 and current 6: the ID list is removed and 6 is saved as the new
        // version.
        val lastVersion = sp.getInt(VERSION_KEY, -1)
        val currentVersion = getAppVersionCode()
        if (currentVersion != lastVersion) {
            // A null value removes the key, so getIds returns null afterwards.
            sp.edit()
                    .putString(JSON_KEY, null)
                    .apply()
            sp.edit()
                    .putInt(VERSION_KEY, currentVersion)
                    .apply()
        }
    }
}
