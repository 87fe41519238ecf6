/*
 * Drives a pull-down advert header. attach puts an AdView into the wrapper's header frame and
 * wires the drag interceptor and scroll animator to it. loadAd starts a single load, and a
 * successful load lets the wrapper intercept touches. setActive and a successful load both lead
 * into autoShowIfReady, which slides the header open once if no finger is down and the content
 * list is at its top. A release after dragging past 70% of the header height clicks the current
 * ad, and each finished drag asks for a new load that is not auto-shown. attach must run before
 * any other call, because container and adView are lateinit.
 */
package cn.callalin.android.sdk.advert.ad.pull

import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout

import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView

class AdHeaderController {

    private lateinit var container: TouchWrapperView

    /**
     * Last options given to a started load; the drag-release callback reuses them to reload, and
     * it stays null until loadAd receives non-null options.
     */
    private var adOptions: AdOptions? = null

    /**
     * Wall-clock time of the latest successful load, compared with the wrapper's touch-down time
     * in autoShowIfReady.
     */
    private var adLoadTime: Long = 0

    private lateinit var adView: AdView

    private val slideHelper: AdHeaderTouchInterceptor = AdHeaderTouchInterceptor()
    private val scrollAnimator: ScrollAnimator = ScrollAnimator()

    private val handler = Handler()

    /**
     * adLoaded is true from a successful load until an error or dismissal, adLoading blocks
     * overlapping loads, and readyToShowAd changes only through setActive.
     */
    private var adLoaded = false
    private var adLoading = false
    private var readyToShowAd = false

    fun attach(container: TouchWrapperView) {
        this.container = container
        // Touches go straight to the content until an ad has loaded.
        container.interceptTouch = false

        adView = AdView(container.context)
        container.headerContainer.addView(adView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        scrollAnimator.attachContainer(container)

        // The first lambda tells the interceptor when dragging is allowed; the second runs with
        // the drag distance when a drag ends.
        slideHelper.bind(container, scrollAnimator, {
            adLoaded && readyToShowAd
        }) { delta ->
            val target = Math.abs(CLICK_RATIO * container.headerContainer.measuredHeight).toInt()
            if (delta > target) {
                adView.performCurrentItemClick()
            }
            // Reloads only when no slide animation is running, and the reload does not auto-show.
            if (!scrollAnimator.isAnimating) {
                loadAdIfIdle(adOptions, autoShow = false)
            }
        }
    }

    fun setActive(ready: Boolean) {
        readyToShowAd = ready
        autoShowIfReady()
    }

    fun setSlideHeightDp(dp: Int) {
        slideHelper.interceptThresholdPx = DimensionUtils.dip2px(dp.toFloat())
    }

    fun loadAd(adOptions: AdOptions?) {
        loadAdIfIdle(adOptions, autoShow = true)
    }

    private fun loadAdIfIdle(adOptions: AdOptions?, autoShow: Boolean = true) {
        if (adOptions == null) return
        // A call made while a load is pending is dropped, and so are its options.
        if (adLoading) {
            LogUtils.error(TAG, "ad already loading...........")
            return
        }
        LogUtils.error(TAG, "ad loading...........")
        this.adOptions = adOptions
        adLoading = true
        // Posting runs the load later on the view's message queue instead of inside this call.
        adView.post {
            loadAdNowWrapper(adOptions, autoShow)
        }
    }

    private fun loadAdNowWrapper(options: AdOptions, autoShow: Boolean = true) {
        AdManager.getInstance().showAdInView(adView, options, object : AdListener {
            override fun onAdLoaded(list: List<AdItemHandler>?) {
                LogUtils.error(TAG, "ad loaded...........")
                adLoaded = true
                adLoading = false

                adLoadTime = System.currentTimeMillis()
                slideHelper.adLoadTime = adLoadTime

                // Only from this point may the wrapper intercept drags, so the header can be
                // pulled.
                container.interceptTouch = true

                if (autoShow) {
                    autoShowIfReady()
                }
            }

            override fun onReceiveError(throwable: Throwable?) {
                // Turning interception off sends every touch back to the content.
                container.interceptTouch = false
                adLoading = false
                adLoaded = false
            }

            override fun onAdDismiss() {
                container.interceptTouch = false
                adLoaded = false
            }

            override fun onLeaveApp() {
                // Counts as having slid, so auto-show will not run after the user has left the app
                // through the ad.
                hadSlideOnce = true
            }
        })
    }

    private fun autoShowIfReady() {
        if (readyToShowAd && adLoaded && !hadSlideOnce) {
            // Each early return below leaves hadSlideOnce false, so a later setActive or load can
            // try again.
            if (container.isTouchDown) {
                LogUtils.error(TAG, "handleAutoShow: touching not slide down")
                return
            }

            // A non-zero down time means a press is active, and an ad that arrived after that
            // press is not shown during this gesture.
            if (container.getDownActionTime() != 0L && adLoadTime > container.getDownActionTime()) {
                LogUtils.error(TAG, "handleAutoShow:ad load after touch event ,abort  this time")
                return
            }

            // Reads how far the first visible list row is scrolled off. A top of -40 gives 40 and
            // aborts the slide. No list or an empty list counts as 0.
            val child = container.contentContainer.getChildAt(0)
            val target = findListView(child)
            var scrollYOff = 0
            if (target != null && target.childCount != 0) {
                scrollYOff = Math.abs(target.getChildAt(0).top)
            }

            if (scrollYOff > 0) {
                LogUtils.error(TAG, "handleAutoShow: scroll y off $scrollYOff,abort slide.")
                return
            }

            // A height of 0 means the header is not measured yet, so the check repeats every
            // second until it is.
            if (container.headerContainer.measuredHeight == 0) {
                handler.postDelayed({ autoShowIfReady() }, 1000)
            } else {
                scrollAnimator.animateSlideDown()
                hadSlideOnce = true
            }
        } else {
            LogUtils.error(TAG, "handleAutoShow:readyToShowAd=$readyToShowAd,adLoaded=$adLoaded,hadSlideOnce=$hadSlideOnce")
        }
    }

    companion object {
        const val TAG = "AdHeader"
        /**
         * 5/16 of the header height is how far the auto slide opens; a 320 px header opens 100 px.
         */
        const val SLIDE_RATIO = (1.0f / 16.0f * 5.0f)
        const val CLICK_RATIO = 0.7f

        /**
         * Kept in the companion, so every controller in the process shares it. Nothing here sets
         * it back to false, so the auto slide happens at most once.
         */
        private var hadSlideOnce = false

        /**
         * 查找view本身或其子view中第一个AbsListView或RecyclerView，找不到时返回null
         */
        fun findListView(view: View?): ViewGroup? {
            if (view == null) {
                return null
            }
            if (view is AbsListView || view is RecyclerView) {
                return view as ViewGroup?
            }
            if (view is ViewGroup) {
                // Depth-first search that returns the first match in child order.
                for (i in 0..view.childCount - 1) {
                    val temp = findListView(view.getChildAt(i))
                    if (temp != null) {
                        return temp
                    }
                }
            }
            return null
        }
    }

}
