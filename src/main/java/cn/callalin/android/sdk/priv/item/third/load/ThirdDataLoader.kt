/*
 * Turns a callback-based third-party ad request into a blocking call. load checks the config, logs
 * and tracks the start, then passes requestData a callback and waits on a one-count latch.
 * Success, error, an exception thrown by requestData, or a 3000 ms timer stores a result or an
 * error and releases the wait. Afterwards load rethrows the stored error or wraps the result with
 * its proxy data.
 */
package cn.callalin.android.sdk.priv.item.third.load

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.ProxyData
import cn.callalin.android.sdk.priv.data.ProxyDataReporter
import cn.callalin.android.sdk.priv.item.third.config.BaseThirdConfig
import cn.callalin.android.sdk.priv.item.third.reward.RewardTracker
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import ad.cache2.AdEventReporter
import ad.cache2.DelayTask
import debug.log.AdLogBuilder
import java.util.concurrent.CountDownLatch

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class ThirdDataLoader<T, C : BaseThirdConfig> {
    private val TAG = "ThirdLoader"

    /**
     * 广告日志名称
     */
    protected abstract val logName: String

    /**
     * 第三方sdk名字（用于服务器统计）
     */
    protected abstract fun getProxySdkName(): String

    /**
     * 用于真正执行第三方广告数据请求的方法。
     *
     *
     * 请确保对本方法的调用返回结果时机在阻塞模式下不大于 3000 毫秒。
     * @param adOptions [AdOptions]
     * @param adItem [AdItem]
     * @param config [BaseThirdConfig]
     */
    protected abstract fun requestData(adOptions: AdOptions, adItem: AdItem, config: C, callback: ThirdLoadCallback<T>)

    /**
     * 阻塞加载指定代理广告的第三方数据
     * @param adItem 广告数据
     * @return 第三方数据
     */
    open fun load(adOptions: AdOptions, adItem: AdItem, config: C): ThirdData<T> {
        // An invalid config fails at once, before any logging, tracking or request.
        if (!config.isValid()) {
            throw RuntimeException("Bad config:$config")
        }
        AdLogBuilder.create()
                .setTag(TAG)
                .setLog("$logName loading...")
                .flush()
        RewardTracker.trackEvent(adItem, OsTrackType.proxyRequestStart)
        // With a count of one, the first path to count down ends the wait, and any later countDown
        // on a zero count has no effect.
        val latch = CountDownLatch(1)
        // These locals are written from the callback or timer and read by load after await
        // returns.
        var result: T? = null
        var resultProxyData: ProxyData? = null
        var resultError: Exception? = null
        // The timer records a timeout only while the latch still has a count, so it cannot
        // overwrite a result that arrived first.
        val delayTask = DelayTask(3000) {
            synchronized(latch) {
                if (latch.count > 0) {
                    resultError = AdRuntimeException("Fetch third data time out:" + 3000)
                    latch.countDown()
                }
            }
        }
        try {
            requestData(adOptions, adItem, config, object : ThirdLoadCallback<T> {
                // Holding the same lock as the timer makes storing the result and counting down
                // one step relative to the timeout check.
                override fun onSuccess(responseData: T, proxyData: ProxyData?) = synchronized(latch) {
                    // T may be a nullable type, so null data becomes an error, and the latch is
                    // still released below.
                    if (responseData == null) {
                        resultError = RuntimeException("Bad data")
                    } else {
                        result = responseData
                        resultProxyData = proxyData
                        RewardTracker.trackEvent(adItem, OsTrackType.proxyRequestSuccess)
                        // Missing proxy data is only logged, and the result is still returned with
                        // null proxy data.
                        if (proxyData == null) {
                            AdLogBuilder.create()
                                    .setTag(TAG)
                                    .setLog("Post fail with null ProxyData")
                                    .flush()
                        } else {
                            ProxyDataReporter.report(adItem.adSpaceId, adItem.advertId, adItem.resourceId, proxyData)
                        }
                        reportProxySuccess(config)
                    }
                    delayTask.stop()
                    latch.countDown()
                }

                override fun onError(ex: Exception, errorCode: String?) {
                    resultError = ex
                    if (resultError == null) {
                        resultError = RuntimeException("Unknown error")
                    } else {
                        reportProxyFailure(errorCode, config)
                    }
                    delayTask.stop()
                    latch.countDown()
                    AdLogBuilder.create()
                            .setTag(TAG)
                            .setError(ex)
                            .flush()
                }
            }) // end of callback
        } catch (e: Exception) {
            AdLogBuilder.create()
                    .setTag(TAG)
                    .setError(e)
                    .flush()
            resultError = e
            latch.countDown()
            delayTask.stop()
        }
        // The timer starts only after requestData returns, so the 3000 ms are counted from then,
        // and a callback that already fired makes await return immediately.
        delayTask.start()
        latch.await()
        // A stored error takes precedence over any stored result.
        if (resultError != null) {
            throw resultError!!
        }
        // Every path that leaves the error null has stored non-null data, so result is set here.
        return ThirdData(result!!, resultProxyData)
    }

    private fun reportProxySuccess(config: C) {
        // Requires config.secondId to be non-null, otherwise the !! throws.
        AdEventReporter.reportEvent("proxySdk拉取广告成功", logName, config.secondId!!, getProxySdkName())
    }

    private fun reportProxyFailure(errorCode: String?, config: C) {
        // A failure without an error code is only logged and is not reported.
        if (errorCode != null) {
            AdEventReporter.reportEvent("proxySdk拉取广告失败", logName, config.secondId!!, getProxySdkName(), errorCode)
        } else {
            AdLogBuilder.create()
                    .setTag(TAG)
                    .setLog("Oort fail as bad errorCode")
                    .flush()
        }
    }
}
