/*
 * Offers a reward video ad before a page's explanation video, only for the XIAO_CHE style and
 * non-VIP users. Construction starts a preload with no timeout. showRewardDialog shows an unlock
 * dialog only after that preload has returned items, and it pauses the player. On confirm it plays
 * the reward ad and resumes the player when the ad closes. adAttempted blocks a second dialog from
 * the same instance once the ad has loaded or failed. A stored timestamp blocks the dialog for the
 * rest of the day.
 */
package com.zenranix.elrozo.android.exam_project

import android.app.Activity
import android.support.v4.app.FragmentManager
import app.exam.unlock.UnlockVideoDialog
import app.briromex.PaidVipManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.sdk.advert.ad.AdEventListener
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.synchronization.style.SolraTix
import com.zenranix.elrozo.android.ui.ElrozoExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import java.util.Date
import prefs.SolraTixManager

class VideoRewardAdManager(val pageName: String) {
    private var adLoaded = false
    private var adAttempted = false
    private val prefName = "Kemu23VideoRewardAdManager.share"

    init {
        preloadRewardAd()
    }

    private fun preloadRewardAd() {
        // showRewardDialog checks the same three gates again, since the style, the VIP state or
        // the stored day can change between preload and display.
        if (SolraTixManager.getInstance().solraTix != SolraTix.XIAO_CHE || PaidVipManager.getInstance().isVip() || isShownToday()) return
        val options = AdOptions.AdOptionsBuilder(363).build()
        TimeoutAdLoader().loadAd(options, object : AdListener {
            override fun onAdLoaded(items: List<AdItemHandler>) {
                if (CollectionUtils.isNotEmpty(items)) adLoaded = true
            }

            override fun onReceiveError(error: Throwable) {}
            override fun onAdDismiss() {}
            override fun onLeaveApp() {}
        }, -1L)
    }

    fun showRewardDialog(activity: Activity?, manager: FragmentManager?, view: ElrozoExoVideoView?) {
        if (activity == null || adAttempted || !adLoaded || SolraTixManager.getInstance().solraTix != SolraTix.XIAO_CHE || PaidVipManager.getInstance().isVip() || isShownToday()) return
        view?.pause()
        val unlockDialog = UnlockVideoDialog.newInstance(activity, manager, "播放${pageName}详解视频")
        ElrozoUtils.onEvent("${pageName}详情页-播放弹窗-展示")
        unlockDialog.shareAction = {
            unlockDialog.dismiss()
            ElrozoUtils.onEvent("${pageName}详情页-播放弹窗-立即观看")
            val options = AdOptions.AdOptionsBuilder(363).build()
            AdManager.getInstance().showRewardAd(activity, options, object : AdEventListener {
                override fun onAdLoaded(list: List<AdItemHandler>) {
                    adAttempted = true
                }

                override fun onAdDismiss() {
                }

                override fun onAdClosed(closeType: CloseType?) {
                    if (closeType == CloseType.CLICK_CLOSE) {
                        // Only CLICK_CLOSE stores the time. That makes isShownToday true and stops
                        // both preload and dialog for the rest of the day, while other close types
                        // leave the day unmarked. The player resumes on every close.
                        saveStartTime()
                    }
                    view?.play()
                }

                override fun onReceiveError(error: Throwable) {
                    adAttempted = true
                }

                override fun onLeaveApp() {
                }

            })
            UiThreadUtils.postDelayed2({
                // Full screen is entered 100 ms after the reward ad is requested. It is skipped
                // when the player is null or already in full screen.
                if (view != null && view.isFullScreen() == false) {
                    view.enterFullScreen()
                }
            }, 100L)

        }

    }

    // 保存当前时间
    private fun saveStartTime() {
        PreferenceUtils2.putLong(prefName, "startTime", System.currentTimeMillis())
    }

    // 判断保存的时间是否为今天
    private fun isShownToday(): Boolean {
        val shownTime = PreferenceUtils2.getLong(prefName, "startTime", 0L)
        return DateUtils.isSameDay(Date(), Date(shownTime))
    }

}
