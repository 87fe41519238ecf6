/*
 * Serves as the SDK's single entry point for ads. It initializes the SDK's singletons once, then
 * routes each request to a loader, item or scheduler. Inline ads bind to an AdView container,
 * either directly or after an async load that comes back through AdViewLoadCallback into
 * bindAdToView. Overlay ads are built from a DialogAdItem attached to an Activity or Fragment.
 * Reward ads go to RewardTaskScheduler, and grid ads to GridAdItem. Call getInstance, directly or
 * through initForeground, before using any other feature.
 */
package cn.callalin.android.sdk.advert.ad

import android.app.Activity
import android.app.Fragment
import android.content.Context
import cn.callalin.android.core.webview.core.page.AsteroidManager
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams
import cn.callalin.android.sdk.advert.ad.bbx.WelfareParams
import cn.callalin.android.sdk.advert.ad.exception.AdRuntimeException
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.data.DomainCache
import cn.callalin.android.sdk.priv.data.remote.RemoteAdConfigImpl
import cn.callalin.android.sdk.priv.item.common.AdItemHost
import cn.callalin.android.sdk.priv.item.common.AdItemLoader
import cn.callalin.android.sdk.priv.item.dialog.DialogAdItem
import cn.callalin.android.sdk.priv.item.drive.WelfareActivity
import cn.callalin.android.sdk.priv.item.grid.GridAdItem
import cn.callalin.android.sdk.priv.item.h5.H5Holder
import cn.callalin.android.sdk.priv.item.startup.ScreenInfo
import cn.callalin.android.sdk.priv.item.startup.SolveVoComponent
import cn.callalin.android.sdk.priv.item.third.reward.RewardTaskScheduler
import cn.callalin.android.sdk.priv.logic.listener.AdEventListener
import cn.callalin.android.sdk.priv.logic.load.ViewedAdCache
import cn.callalin.android.sdk.priv.logic.load.impl.AdLoaderImpl
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventRegistrar
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickStatRegistrar
import cn.callalin.android.sdk.priv.logic.stat.track.view.ViewTracker
import cn.callalin.android.sdk.priv.logic.stat.web.download.impl.WebDownloadManager
import cn.callalin.android.sdk.priv.util.debug.AdDebugInfo
import app.ad.params.AdViewParams
import ad.util.AdIdHelper
import ad.util.AdUrlHandlers
import ad.util.AdUtils

/**
 * 负责广告的初始化和管理
 */
object AdManager {
    /**
     * Runs at most once: the flag is checked and set under the lock, so concurrent or repeated
     * calls do nothing after the first. The first call also runs getInstance, which triggers
     * initOthers.
     */
    fun initForeground() {
        synchronized(this) {
            if (!this.foregroundInited) {
                this.foregroundInited = true
                getInstance()
            }
        }
    }

    /**
     * Unlike initForeground, this only records its flag and does not call getInstance, so the
     * singletons touched in initOthers stay uninitialized.
     */
    fun initBackground() {
        synchronized(this) {
            if (!this.backgroundInited) {
                this.backgroundInited = true
            }
        }
    }

    /**
     * 获取Advert实例，注意：在使用Advert的任何功能之前一定要调用这个方法
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): AdManager {
        // The flag is set before initOthers runs, so a nested getInstance call from the same
        // thread during initialization returns at once instead of running initOthers again.
        if (!this.initialized) {
            this.initialized = true
            initOthers()
        }
        return this
    }

    /**
     * Apart from WebDownloadManager.init() and DomainCache.refreshDomain(), each line only
     * accesses a Kotlin object, which runs its initializer on first access.
     */
    private fun initOthers() {
        // 引用各单例以触发其初始化
        ClickStatRegistrar
        ViewTracker
        AdEventListener
        ViewedAdCache
        WebDownloadManager.init()
        DomainCache.refreshDomain()
        AdUrlHandlers
        // H5Holder is initialized here only when AdGlobals.enabled is true at this moment;
        // otherwise it waits until first used elsewhere.
        if (AdGlobals.enabled) {
            H5Holder
        }
        ScreenInfo
        AdEventRegistrar
    }

    /**
     * 打开测驾中心
     * @param params 语义化参数
     */
    fun openDriveCenter(params: DriveParams) {
        // The conditional wraps both the tab value and the title. When tabHot is true the URL ends
        // in defaultTab=1 with no title; when it is false it ends in defaultTab=0&title= followed
        // by params.getTitle().
        val tabHot = RemoteAdConfigImpl.testDriveTabHot
        AsteroidManager.getInstance().openUrl(AdGlobals.context as Context?,
                "https://drive-center.example?defaultTab=" + (if (tabHot) "1" else "0&title=" + params.getTitle()))
    }

    /**
     * 打开福利中心
     * @param params 语义化参数
     */
    fun openWelfareCenter(params: WelfareParams) {
        WelfareActivity.launch(AdGlobals.context as Context?, params)
    }

    /**
     * 将广告添加到容器内
     *
     * @param container   广告的容器
     * @param adOptions   广告的配置
     * @param adViewListener  AdListener的实现类，用来接收广告的状态更新事件，可以写 null
     * @param <T> AdListener的泛型
     */
    @Synchronized
    fun <T : AdListener> showAdInView(container: AdView?, adOptions: AdOptions, adViewListener: T?) {
        // With no container the inner id falls back to 0L. Each call also takes a fresh id from
        // AdIdHelper.
        val adViewInnerId = if ((container != null)) container.adViewController.adViewInnerId else 0L
        val adIdResult = AdIdHelper.nextId()
        val adViewParams = AdViewParams(adViewInnerId, adIdResult, adOptions)
        // Three paths. Preload only loads. A non-null container whose options' ad id equals the
        // app version code binds at once through SolveVoComponent. Anything else loads async and
        // binds later.
        if (adOptions.isPreload) {
            // Preload only fills the cache; nothing is bound to the container.
            AdLoaderImpl().loadAdAsync(adOptions, null)
        } else if (container != null && AdUtils.versionCode.toInt() == adOptions.getAdId()) {
            val solveVoComponent = SolveVoComponent(null, container)
            solveVoComponent.bindAd(adViewParams, adViewListener)
        } else {
            // On this path adViewParams is not passed on. Once loading finishes,
            // AdViewLoadCallback calls bindAdToView, which builds new params from the loaded ad's
            // requestId. That call runs after this method has returned.
            AdLoaderImpl().loadAdAsync(adOptions, AdViewLoadCallback(container, adOptions, adViewListener))
        }
    }

    /**
     * Each call makes a new AdLoaderImpl. A null callback gives a load with no result delivered,
     * like the preload path above.
     */
    @Synchronized
    fun loadAd(adOptions: AdOptions, callback: AdLoadCallback?) {
        AdLoaderImpl().loadAdAsync(adOptions, callback)
    }

    /**
     * 在activity中创建一个浮层广告
     */
    @Synchronized
    fun <T : AdListener> createActivityAdView(
        bindTo: Activity,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        // All the create* overloads differ only in which AdItemHost slot they fill. Slot one takes
        // an Activity, slot two a framework Fragment, slot three a support Fragment. Each passes
        // false for isInRecyclerView.
        return createAdViewInternal(null, AdItemHost(bindTo, null, null), false, adOptions, adListener)
    }

    /**
     * 在activity中创建一个浮层广告
     */
    @Synchronized
    fun <T : AdListener> createActivityAdViewForAd(
        maybeAd: Ad? = null,
        bindTo: Activity,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        // A non-null maybeAd is handed to DialogAdItem with the host. A null one gives the same
        // result as createActivityAdView.
        return createAdViewInternal(
            maybeAd,
            AdItemHost(bindTo, null, null),
            false,
            adOptions,
            adListener
        )
    }

    /**
     * 在Fragment中创建一个浮层广告
     */
    @Synchronized
    fun <T : AdListener> createFragmentAdView(
        bindTo: Fragment,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        return createAdViewInternal(
            null,
            AdItemHost(null, bindTo, null),
            false,
            adOptions,
            adListener
        )
    }

    /**
     * 在Fragment中创建一个浮层广告
     */
    @Synchronized
    fun <T : AdListener> createFragmentAdView(
        bindTo: android.support.v4.app.Fragment,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        // The support-library Fragment goes in the third AdItemHost slot, which keeps this
        // overload apart from the framework Fragment one.
        return createAdViewInternal(
            null,
            AdItemHost(null, null, bindTo),
            false,
            adOptions,
            adListener
        )
    }

    /**
     * 在Fragment中创建一个浮层广告
     */
    @Synchronized
    fun <T : AdListener> createFragmentAdViewForAd(
        maybeAd: Ad? = null,
        bindTo: Fragment,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        return createAdViewInternal(
            maybeAd,
            AdItemHost(null, bindTo, null),
            false,
            adOptions,
            adListener
        )
    }

    /**
     * 在Fragment中创建一个浮层广告
     */
    @Synchronized
    fun <T : AdListener> createFragmentAdViewForAd(
        maybeAd: Ad? = null,
        bindTo: android.support.v4.app.Fragment,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        return createAdViewInternal(
            maybeAd,
            AdItemHost(null, null, bindTo),
            false,
            adOptions,
            adListener
        )
    }

    /**
     * 在View中创建一个广告
     */
    @Synchronized
    private fun <T : AdListener> createAdViewInternal(
        maybeAd: Ad? = null,
        adItemHost: AdItemHost,
        isInRecyclerView: Boolean,
        adOptions: AdOptions,
        adListener: T?
    ): AdView {
        // Binding happens before the view is returned, so the caller gets an AdView whose item has
        // already received its params and listener.
        val dialogAdItem = DialogAdItem(maybeAd, adItemHost, isInRecyclerView)
        val adId = AdIdHelper.nextId()
        // The inner id is always 0L here because the AdView is created by the item, not supplied
        // by the caller.
        val params = AdViewParams(0L, adId, adOptions)
        dialogAdItem.bindAd(params, adListener)
        return dialogAdItem.adView
    }

    /**
     * activity的激励式广告
     * @param activity  显示广告的activity
     * @param adOptions 广告的配置
     * @param listener    AdListener的实现类，用来接收广告的状态更新事件
     * @param <T> AdListener的泛型
     */
    @Synchronized
    fun <T : AdListener> showRewardAd(activity: Activity, adOptions: AdOptions, listener: T) {
        // A null ad lets RewardTaskScheduler do the loading itself. showRewardAdForAd passes a
        // caller-supplied ad instead.
        RewardTaskScheduler.loadAd(null, activity, adOptions, listener)
    }

    @Synchronized
    fun <T : AdListener> loadRewardAd(adOptions: AdOptions, adListener: T?) {
        // Unlike showRewardAd, this needs no Activity and goes to preloadAd, and its listener may
        // be null.
        RewardTaskScheduler.preloadAd(null, adOptions, adListener)
    }

    /**
     * activity的激励式广告
     * @param maybeAd    可能存在的广告
     * @param activity  要显示广告的Activity
     * @param adOptions 广告的配置
     * @param listener    AdListener的实现类，用来接收广告的状态更新事件
     * @param <T> AdListener的泛型
     */
    @Synchronized
    fun <T : AdListener> showRewardAdForAd(
        maybeAd: Ad? = null,
        activity: Activity,
        adOptions: AdOptions,
        listener: T
    ) {
        RewardTaskScheduler.loadAd(maybeAd, activity, adOptions, listener)
    }

    /**
     * activity的激励式广告
     * @param maybeAd    可能存在的广告
     * @param adOptions 广告的配置
     * @param adListener    AdListener的实现类，用来接收广告的状态更新事件，可以写 null
     * @param <T> AdListener的泛型
     */
    @Synchronized
    fun <T : AdListener> loadRewardAdForAd(maybeAd: Ad? = null, adOptions: AdOptions, adListener: T?) {
        RewardTaskScheduler.preloadAd(maybeAd, adOptions, adListener)
    }

    /**
     * 在指定的广告容器里面绑定一个广告
     * @container 广告容器
     * @ad 广告位对象
     * @param adOptions 广告的配置
     * @param adViewListener Ad相关回调
     */
    @Synchronized
    fun <T : AdListener> bindAdToView(container: AdView?, ad: Ad, adOptions: AdOptions, adViewListener: T?) {
        // A null container is reported only through the listener, not thrown. With a null listener
        // as well, the call does nothing.
        if (container == null) {
            adViewListener?.onReceiveError(AdRuntimeException("AdView can't be null"))
        } else {
            // The ad's requestId is used as the id here, where showAdInView takes a new one from
            // AdIdHelper, so the params carry the id the ad was loaded with.
            val adViewParams =
                AdViewParams(container.adViewController.adViewInnerId, ad.adLogicModel
                    .requestId, adOptions)
            // This is the same version-code test as in showAdInView, inverted. Only a matching
            // adId goes to SolveVoComponent.
            if (AdUtils.versionCode.toInt() != adOptions.getAdId()) {
                // AdItemLoader receives the already loaded ad together with the caller's
                // container.
                val itemLoader = AdItemLoader(ad, container)
                itemLoader.bindAd(adViewParams, adViewListener)
            } else {
                val solveVoComponent = SolveVoComponent(ad, container)
                solveVoComponent.bindAd(adViewParams, adViewListener)
            }
        }
    }

    /**
     * 同步方法加载广告
     * @param adOptions 广告的配置
     */
    @Deprecated(message = "请使用loadAdSyn", replaceWith = ReplaceWith("loadAdSyn"))
    fun loadAdResult(adOptions: AdOptions): AdResult? {
        // Returns the loader's AdResult, which pairs the ad with its item handlers; loadAdSyn
        // returns only the Ad.
        return AdLoaderImpl().loadAdResult(adOptions)
    }

    fun loadAdSyn(adOptions: AdOptions): Ad {
        return AdLoaderImpl().loadAd(adOptions)
    }

    /**
     * 加载广告
     *
     * @param container 广告容器
     * @param adOptions 广告的配置
     */
    fun <T : AdListener> showGridAd(container: AdView?, adOptions: AdOptions, adViewListener: T?) {
        // Unlike showAdInView, this is not @Synchronized and has no preload or version-code
        // branch. It always binds a GridAdItem with no preset ad, and a null container gives inner
        // id 0L.
        val adViewInnerId = if ((container != null)) container.adViewController.adViewInnerId else 0L
        val adIdResult = AdIdHelper.nextId()
        val adViewParams = AdViewParams(adViewInnerId, adIdResult, adOptions)
        val dialogAdItem = GridAdItem(null, container)
        dialogAdItem.bindAd(adViewParams, adViewListener)
    }

    /**
     * 加载广告
     *
     * @param container 广告容器
     * @param ad 广告
     * @param adOptions 广告的配置
     */
    fun <T : AdListener> showGridAdForAd(container: AdView?, ad: Ad, adOptions: AdOptions, adViewListener: T?) {
        val adViewInnerId = if ((container != null)) container.adViewController.adViewInnerId else 0L
        val adIdResult = AdIdHelper.nextId()
        val adViewParams = AdViewParams(adViewInnerId, adIdResult, adOptions)
        // Matches showGridAd except that the given ad is passed to GridAdItem.
        val dialogAdItem = GridAdItem(ad, container)
        dialogAdItem.bindAd(adViewParams, adViewListener)
    }

    /**
     * Any of the three arguments may be null; AdDebugInfo receives them in the order ad, item,
     * options.
     */
    fun logAdDebug(options: AdOptions?, ad: Ad?, item: AdItem?) {
        AdDebugInfo(ad, item, options).log()
    }

    /**
     * Both properties are var, so holders of an AdResult can replace the ad or handler list after
     * it is returned.
     */
    data class AdResult(var ad: Ad, var adItemHandlers: List<AdItemHandler>)

    /**
     * The three flags are read and written only inside synchronized code in this object.
     */
    private var foregroundInited = false

    private var backgroundInited = false

    private var initialized = false

}
