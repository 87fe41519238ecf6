/*
 * Opens a clicked ad by trying three routes in order: the UrlRouter, a deep link from the action's
 * dplUrl, then an in-app web page. handleOpen stops at the first route that reports success. The
 * web page is the last fallback and is shown only when a current activity exists. The deep link
 * step reports launch, success or failure through the tracker, which checkEnv fills with its
 * default before any other work.
 */
package cn.callalin.android.sdk.priv.logic.stat.track.click.open

import android.support.annotation.RestrictTo

import app.ad.track.TrackCallback
import app.ad.track.TrackCallbackImpl
import ad.util.AdUtils
import navigation.UrlRouter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.ActionTargetType
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.logic.stat.track.base.OsTrackType
import cn.callalin.android.sdk.priv.logic.stat.track.click.DplInspectTracker
import cn.callalin.android.sdk.priv.logic.stat.web.AdWebActivity
import cn.callalin.android.sdk.priv.logic.stat.web.AdWebParams

/**
 * 默认的广告点击打开操作处理器：
 * 1. 浏览器打开webview
 * 2. dpl打开第三方app
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DefaultOpenHandler : OpenClickHandler {

    private var tracker: TrackCallback? = null

    override fun handleOpen(ad: Ad, adItem: AdItem, adOptions: AdOptions) {
        this.checkEnv()

        // When the router returns true for clickUrl, neither the deep link nor the web page is
        // tried.
        if (!isValidUrl(adItem.clickUrl)) {
            // 非本http库地址，尝试dpl方式唤起第三方app
            if (!tryOpenDeepLink(ad, adItem)) {
                // dpl打开失败，尝试http库方式打开浏览器
                openWebPage(adItem, adOptions)
            }
        }
    }

    private fun isValidUrl(s: String?): Boolean {
        return UrlRouter.navigate(s, false)
    }

    private fun tryOpenDeepLink(ad: Ad, adItem: AdItem): Boolean {
        var result = false

        val action = adItem.content.action
        // 尝试跳转第三方 app
        val dplUrl = action?.dplUrl
        // A null or empty dplUrl returns false without any report, which sends the click on to the
        // web page.
        if (dplUrl != null) {
            if (!StringUtils.isEmpty(dplUrl)) {
                // Launch is reported before the attempt, so each try yields two reports: launch
                // plus success, or launch plus dplErrorNoInstall.
                tracker?.trackSync(ad, adItem, OsTrackType.dplLaunch)
                if (AdUtils.openUrl(dplUrl)) {
                    tracker?.trackSync(ad, adItem, OsTrackType.dplSuccess)
                    DplInspectTracker.startInspect(ad, adItem)
                    result = true
                } else {
                    tracker?.trackSync(ad, adItem, OsTrackType.dplErrorNoInstall)
                }
            }
        }

        return result
    }

    private fun openWebPage(item: AdItem, options: AdOptions) {
        val clickUrl = item.clickUrl
        // With no clickUrl or no current activity, the method returns without opening anything or
        // reporting.
        if (clickUrl != null) {
            // 尝试在内部浏览器打开
            if (AdGlobals.tool.currentActivity != null) {
                // A missing create time falls back to the click time; for example, 1000 becomes
                // 1001, while 1001 stays as it is.
                var adCreateTime = if (item.adCreateTime > 0) item.adCreateTime else System.currentTimeMillis()
                // 偶数时间戳加一，保证为奇数
                if (adCreateTime % 2 == 0L) {
                    adCreateTime++
                }

                val htmlExtra = HtmlExtra.Builder()
                        .title("")
                        .ad(true)
                        .url(clickUrl)
                        .spaceId(item.adSpaceId.toString())
                        .createTime(adCreateTime.toString())
                        .build()

                // The self-target flag is true only when content.target equals the name of
                // ActionTargetType._self. ec is read here, before it is reset below.
                val params = AdWebParams(
                        item.adItemLogicModel.ec,
                        options.getInterfaceDomain(),
                        item.adSpaceId,
                        item.advertId,
                        item.resourceId,
                        item.uniqKey,
                        (ActionTargetType._self.name == item.content.target),
                        item.outsideStatistics
                )

                // Clearing ec after copying it means only this page launch receives a true flag;
                // later openings of the same item pass false.
                item.adItemLogicModel.ec = false

                AdWebActivity.start(params, htmlExtra)
            }
        }
    }

    private fun checkEnv() {
        if (tracker == null) {
            tracker = TrackCallbackImpl
        }
    }
}
