/*
 * Drives a start-up ad screen whose concrete views come from subclasses: init checks the options
 * type, binds the views, wires close, bottom, image and description, and arms a data-loading
 * timeout. Once the cover image has loaded and the view is attached to a window, a display
 * countdown replaces that timeout, ticks a label every 100 ms on a background Timer and finally
 * closes the ad through ClickCloseHandler. The two Timer fields and the flags hadClick,
 * isImageLoaded and attachToWindow are the shared state between these paths. release cancels both
 * timers and frees the image views.
 */
package cn.callalin.android.sdk.priv.item.startup

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.common.CloseType
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickCloseHandler
import cn.callalin.android.sdk.priv.logic.stat.track.click.open.ClickOpenDispatcher
import cn.callalin.android.sdk.priv.util.debug.AdDebugInfo
import debug.log.AdLogBuilder
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Subclasses supply the layout through the find* methods; this base class holds all behaviour and
 * timing.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class StartUpBaseDisplayComponent(param: DisplayParam) : AdItemComponent(param) {

    /**
     * View references stay null until init passes its options-type check, so every later use goes
     * through safe calls.
     */
    private var imageViewStartup: AdImageView? = null
    private var timeTextView: TextView? = null
    private var imageBottom: AdImageView? = null
    private var closeLayout: View? = null
    private var bottomContainer: ViewGroup? = null
    private var descriptionTextView: TextView? = null

    private var topContainer: View? = null// 内容区（图片+描述）
    /**
     * Set in init from param.adOptions; it feeds the timeout, bottom view and bottom height
     * settings.
     */
    private var startupConfig: AdOptionsStartupImpl? = null

    // 跳转过则不在跳转了
    private var hadClick: Boolean = false
    // 图片加载完成回调
    private var isImageLoaded = false
    // 在窗口内
    private var attachToWindow = false


    /**
     * Order matters: the views must be found before the init* helpers run, because each helper
     * reads the fields assigned here.
     */
    override fun init() {
        // A wrong options type cannot drive this screen, so the error is logged and the ad is
        // closed at once instead of showing a half-built view.
        if (param.adOptions !is AdOptionsStartupImpl) {
            val error = IllegalArgumentException(
                    StartUpBaseDisplayComponent::class.java.simpleName +
                            " should have config typeRe of " + AdOptionsStartupImpl::class.java.simpleName + " not typeRe of " + param.adOptions.javaClass.simpleName)
            AdLogBuilder().setAd(param.ad).setError(error).flush()

            // 直接关闭广告
            ClickCloseHandler().onClose(CloseType.SHOW_TIMEOUT, false, false, adItemHandler?.ad, adItemHandler?.adItem, adItemHandler?.adOptions)
            // Returning early leaves all view fields null and starts no timer.
            return
        }

        // Each finder is called once here and its result is cached for the rest of the component's
        // life.
        this.imageViewStartup = findImageStartupView()
        this.timeTextView = findTimeTextView()
        this.imageBottom = findImageBottomView()
        this.closeLayout = findCloseLayout()
        this.bottomContainer = findBottomContainer()
        this.descriptionTextView = findDescriptionTextView()
        this.topContainer = findTopContainer()
        // Safe after the type check above, which has already returned for any other options type.
        this.startupConfig = param.adOptions as AdOptionsStartupImpl?

        initCloseLayout()
        // Bottom layout runs before the image so the bottom container's size is set before the
        // cover is shown.
        initBottomLayout()
        initImageView()
        initDesc()
        initOthers()

        // If the content area has not been measured yet this does nothing; onMeasured calls it
        // again once sizes exist.
        updateSize()
    }

    /**
     * Abstract finders let each subclass map its own layout onto the roles used here.
     */
    protected abstract fun findImageStartupView(): AdImageView

    protected abstract fun findTimeTextView(): TextView

    protected abstract fun findImageBottomView(): AdImageView

    protected abstract fun findCloseLayout(): View

    protected abstract fun findBottomContainer(): ViewGroup

    /**
     * Nullable because a layout may have no description; initDesc skips it when null.
     */
    protected abstract fun findDescriptionTextView(): TextView?

    protected abstract fun findTopContainer(): View


    /**
     * Publishes the content area's measured size to ScreenInfo, skipping zero sizes so an
     * unmeasured view never overwrites earlier values.
     */
    private fun updateSize() {
        val topContainer = topContainer ?: return
        if (topContainer.measuredWidth > 0 && topContainer.measuredHeight > 0) {
            ScreenInfo.setWidth(topContainer.measuredWidth)
            ScreenInfo.setHeight(topContainer.measuredHeight)
        }
    }


    private fun initDesc() {
        if (this.descriptionTextView != null) {
            // Hidden by default; shown only when the handler has a non-empty subtitle.
            descriptionTextView?.visibility = View.GONE
            if (!StringUtils.isEmpty(adItemHandler?.subTitle)) {
                descriptionTextView?.visibility = View.VISIBLE
                descriptionTextView?.text = adItemHandler?.subTitle
            }
        }
    }


    private fun initOthers() {
        // In calc mode nothing interactive or timed is set up, so the component can be measured
        // without side effects.
        if (!param.calcMode) {
            // 若在规定时间内完全下载下，展示广告
            val showMaxDataLoadingTimeMs = startupConfig?.getMaxDataLoadingTimeMs() ?: -1
            // A missing or non-positive configured limit falls back to 4000 ms; for example a
            // value of 0 gives -1 from the elvis chain and then 4 * 1000.
            startDownloadCountDown(if (showMaxDataLoadingTimeMs > 0) showMaxDataLoadingTimeMs else 4 * 1000)

            if (StringUtils.isNotEmpty(adItemHandler?.clickUrl)) {
                topContainer?.visibility = View.VISIBLE
                topContainer?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // hadClick makes a tap open the ad only once for this component, even if
                        // the user taps repeatedly.
                        if (!hadClick) {
                            hadClick = true
                            AdEventStats.trackEventBySpace("开屏广告-关闭-打开广告", param.adOptions.adIdLong)
                            ClickOpenDispatcher().handle(adItemHandler)
                        }
                    }
                })
                topContainer?.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View?): Boolean {
                        // A long press shows debug info; its boolean result tells the framework
                        // whether the press was consumed.
                        return AdDebugInfo(param.ad, param.adItem, param.adOptions, param.view).show()
                    }
                })
            } else {
                // 屏蔽跳转资源为空的条件广告点击
                param.view.setOnClickListener { AdGlobals.debugHelper.logMessage("无点击地址") }
            }
        }
    }


    private fun initImageView() {
        // 设置封面图片
        if (this.imageViewStartup != null) {
            // Gif one-shot playback is copied from the options before any image is loaded.
            this.imageViewStartup?.oneShoot = param.adOptions.isGifOneShoot
            this.imageViewStartup?.visibility = View.VISIBLE

            if (StringUtils.isNotEmpty(getCoverImage())) {
                AdGlobals.imageLoader.loadImage(getCoverImage(), imageViewStartup, object : ImageLoadListener {
                    override fun onLoadingStarted(imageUri: String, view: View) {
                    }

                    override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                        // The image-loaded flag is one of the two conditions showFinish needs; the
                        // countdown starts only here or on attach, whichever comes last.
                        isImageLoaded = true; showFinish()
                        playAnimation(imageUri, loadedImage)
                        logEvent()
                    }
                })
            } else if (param.adOptions.defaultImageId > 0) {
                // With no cover URL a default drawable is shown, but onLoadingComplete never
                // fires, so the display countdown does not start from this path.
                AdGlobals.imageLoader.showDrawable(param.adOptions.defaultImageId, imageViewStartup)
            }
        }
    }


    private fun showFinish() {
        // Both flags must be true; the method is called from image completion and from
        // onAttachedToWindow so either order works.
        if (attachToWindow && isImageLoaded) {
            // 显示完成的计时
            val showTimeInMs = param.adItem?.itemShowDurationMs ?: 0
            startShowFinishCountDown(showTimeInMs)
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Marks attachment before calling showFinish so an image that has already loaded starts
        // the countdown now.
        attachToWindow = true
        showFinish()
    }


    /**
     * Open so a subclass can pick a different image URL; a null or empty result skips loading.
     */
    protected open fun getCoverImage(): String? {
        return param.adItem?.itemImageUrl
    }


    /**
     * 记录事件监控
     */
    private fun logEvent() {
        if (param.calcMode) {
            return
        }

        // Delayed 500 ms so the view has a measured height before the full-screen check.
        AdGlobals.tool.postDelayed({
            // Full screen means the ad view is at least as tall as the display in pixels; anything
            // shorter is logged as non-full screen.
            val logStr = if (param.view.measuredHeight >= AdGlobals.context.resources.displayMetrics.heightPixels)
                "开屏-全屏展示"
            else
                "开屏-非全屏展示"

            AdEventStats.logEvent(param.adOptions.adIdLong, logStr)
            AdGlobals.debugHelper.logMessage(logStr)
            AdLogBuilder().setAd(param.ad).setAdItem(param.adItem).debug().flush()
        }, 500)
    }


    private fun initBottomLayout() {
        // A custom bottom view from the config wins over the default bottom image.
        if (startupConfig?.getBottomView() != null) {
            // The custom view is detached from any former parent first, because a view that still
            // has a parent cannot be added to another.
            if (startupConfig?.getBottomView()?.parent != null) {
                (startupConfig?.getBottomView()?.parent as ViewGroup).removeView(startupConfig?.getBottomView())
            }
            // Clearing the container first keeps only the custom view inside it.
            bottomContainer?.removeAllViews()
            bottomContainer?.addView(startupConfig?.getBottomView())
        } else if (imageBottom != null) {
            if ((startupConfig?.getDefaultBottomImageId() ?: 0) > 0) {
                //检测图片真实尺寸
                val options = BitmapFactory.Options()
                // Only the bounds are decoded, so the size is known without loading the bitmap
                // into memory.
                options.inJustDecodeBounds = true // 获取尺寸不加载到内存中
                BitmapFactory.decodeResource(param.view.resources, startupConfig?.getDefaultBottomImageId()
                        ?: 0, options)
                if (options.outHeight > 0 && options.outWidth > 0) {
                    //根据设备宽度拉伸高度适配
                    val deviceWidth = param.view.resources.displayMetrics.widthPixels //设备宽度
                    // Height keeps the image's aspect ratio at device width: a 1080x360 image on a
                    // 720 px wide screen gives 360 / 1080 * 720 = 240 px.
                    val imageHeight = (options.outHeight * 1.0f / options.outWidth * deviceWidth).toInt()
                    //判断是否自定义了IMG或者自定义高度
                    if (imageBottom?.layoutParams != null) {
                        val params = imageBottom?.layoutParams
                        params?.width = deviceWidth
                        params?.height = imageHeight
                        imageBottom?.layoutParams = params
                    } else {
                        val params = ViewGroup.LayoutParams(deviceWidth, imageHeight)
                        imageBottom?.layoutParams = params
                    }
                    imageBottom?.setImageByDrawableId(startupConfig?.getDefaultBottomImageId()
                            ?: 0)
                }
            }
            // Visibility follows the options flag even when no default image id is configured.
            imageBottom?.visibility = if (param.adOptions.isEnableStartUpBottom) View.VISIBLE else View.GONE
        }
        //底栏视图设定的最大高度
        if ((startupConfig?.getBottomViewMaxHeightInDp() ?: 0) > 0) {
            // The configured dp value is converted to pixels and set as the container's fixed
            // height, replacing whatever height its params had.
            val height = DimensionUtils.dip2px((startupConfig?.getBottomViewMaxHeightInDp()
                    ?: 0).toFloat())
            val layoutParams = bottomContainer?.layoutParams
            if (layoutParams != null) {
                // Applied only if the container already has layout params; otherwise the setting
                // is ignored.
                layoutParams.height = height
                bottomContainer?.layoutParams = layoutParams
            }
        }
    }


    /**
     * 关闭视图初始化
     */
    private fun initCloseLayout() {
        // Skip tracks an event and asks the item handler to close via fireClose2.
        closeLayout?.isClickable = true
        closeLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AdEventStats.trackEventBySpace("开屏广告-关闭-点击跳过", param.adOptions.adIdLong)
                adItemHandler?.fireClose2()
            }
        })

        // Kept invisible until startShowFinishCountDown shows it, so skip appears together with
        // the countdown.
        closeLayout?.visibility = View.INVISIBLE
        // The label is looked up in the ad's root view by a fixed SDK id rather than through a
        // subclass finder.
        val labelTv = param.view.findViewById<View>(cn.callalin.android.advert_sdk.R.id.label) as TextView
        if (StringUtils.isNotEmpty(adItemHandler?.label)) {
            // The label text is used only when non-empty; otherwise the layout's own text stays.
            labelTv.text = "跳过" + adItemHandler?.label
        }
    }


    private fun playAnimation(url: String, bitmap: Bitmap) {
        if (param.calcMode) {
            return
        }

        if (imageViewStartup != null) {
            // Hidden first so the image does not flash before any entry animation begins.
            imageViewStartup?.visibility = View.INVISIBLE

            // 0. 先加载出来图片，防止动画后出现图片加载过程
            imageViewStartup?.setImageBitmap(bitmap)
            // The bitmap is set before the animation so the animated view already holds the final
            // image.
            imageViewStartup?.setImageByUrl(url, bitmap)

            // 1. 设置动画
            if (param.adOptions.animation != null) {
                // Posted to the view's queue so the animation starts after the current layout
                // pass.
                imageViewStartup?.post(object : Runnable {
                    override fun run() {
                        val animation = param.adOptions.animation
                        if (animation != null) {
                            animation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationEnd(animation: Animation) {
                                }

                                override fun onAnimationStart(animation: Animation) {
                                    // The image becomes visible only when the animation actually
                                    // starts.
                                    imageViewStartup?.visibility = View.VISIBLE
                                }

                                override fun onAnimationRepeat(animation: Animation) {
                                }
                            })
                        }

                        // 开始执行动画
                        imageViewStartup?.startAnimation(param.adOptions.animation)
                    }
                })

            } else {
                imageViewStartup?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Non-null while the display countdown runs; it also guards against starting a second
     * countdown.
     */
    private var showFinishCountdownTimer: Timer? = null // 广告完成数据曝光
    /**
     * Open so subclasses can change how the display countdown starts; in calc mode nothing starts.
     */
    protected open fun startShowFinishCountDown(showDurationInMs: Int) {
        if (param.calcMode) {
            return
        }

        // 1. 取消之前的
        cancelDownloadCountDown()

        // Stops here if countdowns are disabled for debugging or one is already running; the
        // loading timeout has already been cancelled above.
        if (!AdGlobals.debugHelper.isCountDownEnabled() || showFinishCountdownTimer != null) return

        // A zero duration means 3000 ms.
        val showDuration = if (showDurationInMs != 0) showDurationInMs else 3000
        showFinishCountdownTimer = Timer()
        // The Handler is created on the calling thread and is later used to post label updates and
        // the close from the Timer thread back to it.
        val handler = Handler()
        val startTime = System.currentTimeMillis()
        val timerTask = object : TimerTask() {
            override fun run() {
                doCountDownTask(startTime, showDuration, handler)
            }
        }
        // The first tick runs right away, then one every 100 ms.
        showFinishCountdownTimer?.schedule(timerTask, Date(startTime), 100) // 每个100ms更新一次
        // The skip control is shown together with the countdown.
        closeLayout?.visibility = View.VISIBLE
    }


    private fun doCountDownTask(startTime: Long, showDuration: Int, handler: Handler) {
        // A tick that runs after the timer was cleared by release or by the final tick does
        // nothing.
        if (showFinishCountdownTimer == null) return

        // Remaining time is clamped at zero; for example 3000 ms duration checked after 3120 ms
        // gives -120, clamped to 0.
        val calcRemainDuration = showDuration - (System.currentTimeMillis() - startTime)
        val remainDuration = if (calcRemainDuration >= 0) calcRemainDuration else 0L

        // At zero the timer is cancelled and cleared here on the Timer thread, so no further ticks
        // follow and the finish event is tracked once.
        if (remainDuration <= 0) {
            showFinishCountdownTimer?.cancel()
            showFinishCountdownTimer = null
            AdEventStats.trackEventBySpace("开屏广告-关闭-展示完成", param.adOptions.adIdLong)
        }

        // The label shows whole seconds rounded up: 2950 ms remaining shows 3, 50 ms shows 1, and
        // zero also shows 1.
        handler.post(object : Runnable {
            override fun run() {
                // UI显示
                timeTextView?.text = "${(remainDuration + 1000) / 1000}"
                if (remainDuration <= 0) {
                    // The close runs after getFinishDelay milliseconds, giving subclasses a chance
                    // to keep the last frame visible.
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            ClickCloseHandler().onClose(CloseType.SHOW_TIMEOUT, false, false, adItemHandler?.ad, adItemHandler?.adItem, adItemHandler?.adOptions)
                        }
                    }, getFinishDelay())
                }
            }
        })
    }


    /**
     * Delay in milliseconds between the countdown reaching zero and closing the ad.
     */
    protected open fun getFinishDelay(): Long = 0


    /**
     * 数据超时
     */
    private var loadTimeoutCountdownTimer: Timer? = null
    /**
     * One-shot timeout: if the display countdown has not replaced it in time, the ad is closed.
     */
    private fun startDownloadCountDown(maxDataLoadingTimeMs: Int) {
        // Nothing is armed for a non-positive limit or when param.isIncomplete() is true.
        if (maxDataLoadingTimeMs <= 0 || param.isIncomplete()) return

        // 计时maxDataLoadingTime，超过则关闭广告
        cancelDownloadCountDown()
        // Any earlier timeout timer is cancelled first so only one is pending.
        loadTimeoutCountdownTimer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                // With an item handler the close is reported as a request timeout; without one the
                // close goes to the ad view's inner id as a show timeout.
                if (adItemHandler != null) {
                    ClickCloseHandler().onClose(CloseType.REQ_AD_TIMEOUT, false, false, adItemHandler?.ad, adItemHandler?.adItem, adItemHandler?.adOptions)
                } else {
                    ClickCloseHandler().notifyClose(param.adViewInnerId, CloseType.SHOW_TIMEOUT)
                }
                // Runs on the Timer thread and clears the field after firing.
                cancelDownloadCountDown()
            }
        }
        // Scheduled once at an absolute time maxDataLoadingTimeMs from now, with no repeat.
        loadTimeoutCountdownTimer?.schedule(timerTask, Date(System.currentTimeMillis() + maxDataLoadingTimeMs))
    }


    /**
     * Both timers are cancelled so neither can close the ad after release.
     */
    override fun release() {
        super.release()

        // 广告完成曝光
        if (showFinishCountdownTimer != null) {
            // Nulling the field also makes any tick already queued return early in
            // doCountDownTask.
            showFinishCountdownTimer?.cancel()
            showFinishCountdownTimer = null
        }

        // 加载数据过程待展示数据
        cancelDownloadCountDown()

        // Image views are released only outside calc mode.
        if (!param.calcMode) {
            // 释放资源
            imageViewStartup?.release()
            imageBottom?.release()
        }
    }


    /**
     * Cancels and clears the loading timeout; calling it when nothing is pending is harmless.
     */
    private fun cancelDownloadCountDown() {
        if (loadTimeoutCountdownTimer != null) {
            loadTimeoutCountdownTimer?.cancel()
            loadTimeoutCountdownTimer = null
        }
    }

    /**
     * 尺寸测量
     */
    override fun onMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasured(widthMeasureSpec, heightMeasureSpec)

        // A missing or unmeasured content area gives 0, which skips the update below.
        val width = this.topContainer?.measuredWidth ?: 0
        val height = this.topContainer?.measuredHeight ?: 0
        if (width > 0 && height > 0) {
            // The ad's logic model stores the whole ad view's measured size, recorded only once
            // the content area has a real size.
            param.ad?.adLogicModel?.adViewWidth = param.view.measuredWidth
            param.ad?.adLogicModel?.adViewHeight = param.view.measuredHeight
        }

        updateSize()
    }
}
