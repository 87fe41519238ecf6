/*
 * Builds ad-test screens inside a vertical LinearLayout found by the root id, adding ad views,
 * split headers, placeholders and an error screen to it. Subclasses implement reloadContent and
 * use the protected helpers to build their content. root is only set in onInflated, and addToRoot
 * and the error handler dereference it with !!, so inflation must happen first. Ads arrive two
 * ways: loadAdView has AdManager show a looping AdView and reports through DriveAdListener, while
 * fetchAdItems returns items that createAdListLayout binds one by one.
 */
package cn.callalin.android.sdk.priv.item.drive

import android.app.Activity
import android.os.Bundle
import android.support.annotation.RestrictTo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdListener
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.sdk.priv.data.AdGlobals
import ui.list.BaseFragment3

@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class BaseTestDriveFragment : BaseFragment3() {

    protected var root: LinearLayout? = null
    var pageName: String? = null

    /**
     * Returns null when the fragment has no activity or its activity is finishing, so callers skip
     * building views for a screen that is going away.
     */
    protected fun getSafeActivity(): Activity? {
        val activity = activity
        return if (activity == null || activity.isFinishing) {
            null
        } else {
            activity
        }
    }

    /**
     * Until this runs, root stays null and any addToRoot call would throw.
     */
    override fun onInflated(view: View?, bundle: Bundle?) {
        root = findViewById(R.id.root) as LinearLayout?
    }

    override fun getLayoutResId(): Int {
        return R.layout.adsdk__ad_drive_fragment_test_dirve
    }

    abstract fun reloadContent()

    /**
     * A null view is ignored, so callers can pass the nullable result of createSplitView straight
     * through.
     */
    protected fun addToRoot(view: View?, layoutParams: LinearLayout.LayoutParams?) {
        if (view != null) {
            if (layoutParams == null) {
                root!!.addView(view)
            } else {
                root!!.addView(view, layoutParams)
            }
        }
    }

    protected fun inflateLayout(layoutId: Int): View {
        return View.inflate(getActivity(), layoutId, null)
    }

    /**
     * Returns null without requesting anything when there is no usable activity. The listener gets
     * fallbackView and adItemContainer and hides or shows them depending on how the load ends. The
     * caller must still add the returned AdView to a layout.
     */
    protected fun loadAdView(adItemContainer: ViewGroup?, fallbackView: View?, adId: Int): View? {
        val activity = getSafeActivity()
        if (activity == null) {
            return null
        }
        val adView = AdView(activity)
        adView.isRequestNotIntercept = false
        adView.isForeverLoop = true
        AdManager.getInstance().showAdInView(adView, AdOptions.AdOptionsBuilder(adId).build(), DriveAdListener(adView, fallbackView, adItemContainer))
        return adView
    }

    /**
     * Exceptions from AdManager reach the caller. A null result becomes an empty list; otherwise
     * the result's second component is returned.
     */
    @Throws(Throwable::class)
    protected fun fetchAdItems(adId: Int): List<AdItemHandler> {
        val adResult = AdManager.getInstance().loadAdResult(AdOptions.AdOptionsBuilder(adId).build())
        return if (adResult == null) {
            emptyList()
        } else {
            adResult.component2()
        }
    }

    /**
     * With no items, main_view and the list get the same fixed color, and a non-centered
     * placeholder is placed 45dp below the top. Otherwise each item's flowAd must be non-null and
     * is bound in FLOW_BBX style, with a LineView between neighbours. For 3 items, index becomes
     * 1, 2 and 3 after each ad, so separators follow only the first two.
     */
    protected fun createAdListLayout(activity: Activity, adItems: List<AdItemHandler>): LinearLayout {
        val listLayout = LinearLayout(activity)
        listLayout.setBackgroundResource(R.color.adsdk__ad_drive_white)
        listLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        listLayout.setOrientation(LinearLayout.VERTICAL)
        if (CollectionUtils.isEmpty(adItems)) {
            findViewById<View>(R.id.main_view).setBackgroundColor(-658192)
            listLayout.setBackgroundColor(-658192)
            val placeholderView = createPlaceholderImage(false)
            // Copies the placeholder's own 166x129 dp size into LinearLayout params so gravity and
            // a margin can be added.
            val params = LinearLayout.LayoutParams(placeholderView.getLayoutParams())
            params.gravity = Gravity.CENTER
            params.topMargin = DimensionUtils.dip2px(45.0f)
            listLayout.addView(placeholderView, params)
        } else {
            val total = adItems.size
            var index = 0
            for (adItem in adItems) {
                val action = adItem.flowAd!!
                val adView = AdView(activity)
                AdManager.getInstance().bindAdToView(adView, action, AdOptions.AdOptionsBuilder(action.id).setStyle(AdOptions.Style.FLOW_BBX).build(), null)
                listLayout.addView(adView)
                if (++index < total) {
                    listLayout.addView(LineView(activity), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
        }
        return listLayout
    }

    /**
     * Returns null when the activity is unusable. An empty title or color leaves SplitView's own
     * setting unchanged.
     */
    private fun createSplitView(title: String?, textColor: String?): View? {
        val activity = getSafeActivity()
        if (activity == null) {
            return null
        }
        val splitView = SplitView(activity)
        if (StringUtils.isNotEmpty(title)) {
            splitView.setSplitText(title!!)
        }
        if (StringUtils.isNotEmpty(textColor)) {
            splitView.setSplitTextColor(textColor!!)
        }
        splitView.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return splitView
    }

    protected fun addSplitView(title: String?, textColor: String?) {
        addToRoot(createSplitView(title, textColor), null)
    }

    // Replaces the content with a network error view whose button reloads the page.
    protected fun showNetErrorOrLoad() {
        // The activity is checked inside the posted block because it may have finished by the time
        // the block runs.
        AdGlobals.tool.post {
            val activity = getSafeActivity()
            if (activity != null) {
                // Clears earlier content so the error view fills the whole root.
                root!!.removeAllViews()
                val netErrorView = NetErrorView(activity)
                addToRoot(netErrorView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                netErrorView.setOnButtonClickListener(object : NetErrorView.OnButtonClickListener {
                    override fun onButtonClick() {
                        refresh()
                    }
                })
            }
        }
    }

    /**
     * Views are cleared even when the activity is gone, but reloadContent runs only while it is
     * usable.
     */
    private fun refresh() {
        removeAllViews()
        if (getSafeActivity() != null) {
            reloadContent()
        }
    }

    protected fun removeAllViews() {
        if (root != null) {
            root!!.removeAllViews()
        }
    }

    /**
     * When centered, the image is full width and 107dp tall, centered inside on a colored
     * background. Otherwise it is 166x129 dp, cropped, with no background set.
     */
    protected fun createPlaceholderImage(isCentered: Boolean): ImageView {
        val placeholderImage = ImageView(getContext())
        if (isCentered) {
            placeholderImage.setBackgroundColor(-658192)
            placeholderImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        } else {
            placeholderImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
        placeholderImage.setImageResource(R.drawable.adsdk__ad_drive_test_driver_error)
        placeholderImage.setLayoutParams(ViewGroup.MarginLayoutParams(
            if (isCentered) ViewGroup.LayoutParams.MATCH_PARENT else DimensionUtils.dip2px(166.0f),
            DimensionUtils.dip2px(if (isCentered) 107.0f else 129.0f)
        ))
        return placeholderImage
    }

    /**
     * placeholderView is the fallback view given to loadAdView, and containerGroup is its
     * adItemContainer.
     */
    private class DriveAdListener constructor(
        private val adView: AdView,
        private val placeholderView: View?,
        private val containerGroup: ViewGroup?
    ) : AdListener {

        override fun onAdLoaded(adItems: List<AdItemHandler>) {
            // Hides the fallback once the ad has loaded.
            placeholderView?.visibility = View.GONE
        }

        override fun onAdDismiss() {
            // Hides only the ad view and leaves the fallback as it is.
            adView.visibility = View.GONE
        }

        /**
         * If a container was given, it is hidden; otherwise the fallback is made visible. Either
         * way the ad view itself is hidden.
         */
        override fun onReceiveError(throwable: Throwable) {
            if (containerGroup != null) {
                containerGroup.visibility = View.GONE
            } else {
                placeholderView?.visibility = View.VISIBLE
            }
            adView.visibility = View.GONE
        }

        override fun onLeaveApp() {
        }
    }
}
