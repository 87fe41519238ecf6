/*
 * Decides whether a drag on a TouchWrapperView should move the ad header, and limits how far the
 * header scrolls vertically. bind must run first: it stores the container, animator, pull-down
 * check and release callback, clears the container's interceptTouch flag, and installs three
 * handlers on the container. One handler decides interception, one pins horizontal scroll at zero,
 * and one computes vertical scroll. computeScrollY reads the container's interceptTouch and
 * isTouchDown state, so its result depends on those flags at each call. The list view found inside
 * the content is cached after the first successful lookup.
 */
package cn.callalin.android.sdk.advert.ad.pull

import android.view.ViewGroup

import cn.callalin.android.core.utils.LogUtils

/**
 *详情页广告头
 *拦截Touch事件
 *处理手势
 */
class AdHeaderTouchInterceptor {
    /**
     * These lateinit fields are set only by bind; if the container calls an installed handler
     * before bind, reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var container: TouchWrapperView
    private lateinit var animationController: ScrollAnimator
    private var readyToPullDown: (() -> Boolean)? = null
    private lateinit var userReleaseTouchRunnable: (Int) -> Unit
    /**
     * Nothing here resets this cache, so after the first list is found, later content changes
     * still use that same list.
     */
    private var cacheListView: ViewGroup? = null
    var interceptThresholdPx: Int = 0 // 设置拦截的阀值
    /**
     * Compared with the container's down-action time, so an ad loaded after a gesture began makes
     * that gesture not intercepted.
     */
    var adLoadTime: Long = 0L

    fun bind(container: TouchWrapperView,
             animController: ScrollAnimator,
             readyToPullDown: () -> Boolean,
             userReleaseTouchRunnable: (Int) -> Unit) {
        this.readyToPullDown = readyToPullDown
        this.container = container
        this.animationController = animController
        this.userReleaseTouchRunnable = userReleaseTouchRunnable
        container.interceptTouch = false
        //设置touch请求拦截的处理器
        container.onInterceptorTouchEventHandler = (object : TouchWrapperView.OnTouchInterceptor {
            override fun shouldInterceptTouch(action: Int, dX: Int, downX: Int, downY: Int, dY: Int, scrollY: Int): Boolean {
                return shouldIntercept(dX, dY, scrollY)
            }
        })
        // 不处理水平滚动
        container.onScrollXEventInterceptor = AdHeaderScrollXInterceptor()
        container.onScrollYEventInterceptor = (object : TouchWrapperView.OnScrollYInterceptor {
            override fun interceptScrollY(dY: Int, scrollY: Int): Int {
                return computeScrollY(scrollY)
            }

        })
    }

    /**
     * While the finger is down, scrollY is clamped to 0..header measuredHeight: with a height of
     * 300, 450 becomes 300 and -20 becomes 0. After release, the reset animation starts and the
     * raw value is returned unchanged.
     */
    @Suppress("SameParameterValue")
    private fun computeScrollY(scrollY: Int): Int {
        var scrollY1 = scrollY
        if (!container.interceptTouch) {
            LogUtils.error("AdHeader", "not intercept don't scroll")
            scrollY1 = 0// 不拦截即不可移动
        } else if (!container.isTouchDown) {
            //松手时的滚动
            animationController.animateReset()

            // The callback receives the unclamped scrollY, which is the same value this method
            // returns.
            userReleaseTouchRunnable.invoke(scrollY1)
        } else {
            if (scrollY1 >= container.headerContainer.measuredHeight) {
                scrollY1 = container.headerContainer.measuredHeight
            } else if (scrollY1 < 0) {
                scrollY1 = 0
            }
        }
        return scrollY1
    }

    private fun shouldIntercept(dX: Int, dY: Int, scrollY: Int): Boolean {
        // Any dX below the threshold stops here, so the branches below only see values at or above
        // it.
        if (dX < interceptThresholdPx) {
            LogUtils.error("AdHeader", "under $interceptThresholdPx px,not intercept")// 小位移不做处理
            return false
        } else {
            //广告加载的时机在手势操作后进行的，则放弃该手势以及接下来的广告移动
            val adLoadTime = adLoadTime
            // A down time of zero skips the load-time check entirely.
            if (container.getDownActionTime() != 0L) {
                if (adLoadTime > container.getDownActionTime()) {
                    LogUtils.error("AdHeader", "ad load after touch event ,abort intercept this time")
                    return false
                }
            }
            //滑动距离大于0，一定显示了广告
            if (dX > 0) {
                LogUtils.error("AdHeader", "Ad header shown,intercept")
                return true
            } else {
                // When dY is at least scrollY, the gesture is treated as reaching the bottom and
                // is not intercepted.
                if (dY >= scrollY) {
                    LogUtils.error("AdHeader", "Scroll to bottom action,not intercept")
                    return false//下拉到底部触发的滑动，不拦截
                } else {
                    if (0 == container.contentContainer.childCount) {
                        LogUtils.error("AdHeader", "content container has no child,intercept")
                        return true // 容器中没有子View 则是广告没有加载到的情况
                    }
                    val childRoot = container.contentContainer.getChildAt(0)
                    if (childRoot is ViewGroup) {
                        // The list is searched only while nothing is cached; a null result is
                        // searched again on the next call.
                        if (cacheListView == null) {
                            cacheListView = AdHeaderController.findListView(childRoot)
                        }
                        if (null == cacheListView) {
                            LogUtils.error("AdHeader", "list not found,intercept")
                            return true// 没有可滑动的列表 则是广告没有加载到的情况
                        }
                        if (0 == cacheListView!!.childCount) {
                            LogUtils.error("AdHeader", "list has no child,intercept")
                            return true
                        }

                        val listChildRoot = cacheListView!!.getChildAt(0)
                        // 下拉到达列表顶部触发的下拉，拦截
                        if (listChildRoot.top == 0
                                && readyToPullDown?.invoke() == true) {
                            LogUtils.error("AdHeader", "up to list top,intercept")
                            return true
                        }
                    }
                }
            }
        }
        LogUtils.error("AdHeader", "default,not intercept")
        return false
    }

    //处理左右滑动touch事件
    internal class AdHeaderScrollXInterceptor : TouchWrapperView.OnScrollXInterceptor {
        /**
         * Returning 0 for every input keeps the header from moving horizontally.
         */
        override fun interceptScrollX(dX: Int, scrollX: Int): Int {
            return 0
        }
    }
}
