/*
 * Themes a five-tab bottom bar from a remote config carried in an ad's extra JSON, or from bundled
 * drawables, text colors and tap animations when there is no config. loadAdTheme requests the ad.
 * ThemeAdCallback parses the first result and stores it in the shared config field, then
 * re-applies each tab's selection on the UI thread, reports the view event and loads an optional
 * background image. updateTabState is the per-tab entry point: it sets the selected or normal
 * icon, the label badge, the text color and text, and hides the red dot. Each icon choice checks
 * the festival window first, then config, then the defaults; config is only ever assigned here,
 * never cleared.
 */
package app.promo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.ResourceUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdLoadCallback
import cn.callalin.android.sdk.advert.ad.AdManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.zenranix.elrozo.android.main.data.MainBottomConfigData
import com.zenranix.elrozo.android.main.view.BottomTabView
import com.zenranix.elrozo.android.utils.AdOptionsProvider
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import java.util.Calendar
import com.bumptech.glide.request.target.Target as GlideRequestTarget

object BottomThemeManager {

    /**
     * Stays null until an ad delivers a config whose tabIcon and tabText both hold exactly five
     * entries, so the index lookups 0 to 4 below rely on that size.
     */
    private var config: MainBottomConfigData? = null

    fun loadAdTheme(tabViewList: List<BottomTabView>, backgroundView: View) {
        // The results go to a ThemeAdCallback that holds the tab views and the background view, so
        // the loaded theme can be pushed to them later.
        AdManager.getInstance().loadAd(AdOptionsProvider.getDefault().createAdOptions(335), ThemeAdCallback(tabViewList, backgroundView))
    }

    class ThemeAdCallback(private val tabViewList: List<BottomTabView>, private val backgroundView: View) : AdLoadCallback {

        override fun onAdLoaded(adItemHandlerList: List<AdItemHandler>?) {
            // A null or empty result list does nothing, and any config set earlier stays in use.
            if (!CollectionUtils.isEmpty(adItemHandlerList)) {
                try {
                    // Only the first handler's extra string is parsed; malformed JSON throws into
                    // the catch below, leaving config unchanged.
                    val data = JSON.parseObject(adItemHandlerList!![0].extra, MainBottomConfigData::class.java)
                    // If either list is missing or has a size other than 5, the whole theme is
                    // dropped and no view event is fired.
                    if (isValidTabCount(data.tabIcon) && isValidTabCount(data.tabText)) {
                        config = data
                        for (view in tabViewList) {
                            // Each tab gets its own runnable posted to the UI thread, because this
                            // callback may run elsewhere; it re-assigns the tab's current
                            // selection so the setter's work runs again with config now set.
                            UiThreadUtils.post(RefreshTabRunnable(view))
                        }
                        // Reached only after the config passed validation and the tab refreshes
                        // were queued.
                        adItemHandlerList[0].fireViewEvent()
                        if (StringUtils.isNotEmpty(data?.tabBackground)) {
                            // The background is optional; submit() loads the image without a view
                            // target, so the drawable arrives only through the listener below.
                            Glide.with(backgroundView).load(data?.tabBackground)
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideRequestTarget<Drawable>?, isFirstResource: Boolean): Boolean {
                                            // Returning true marks the failure as handled, so the
                                            // background keeps whatever it had before.
                                            return true
                                        }

                                        override fun onResourceReady(resource: Drawable?, model: Any?, target: GlideRequestTarget<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                            if (resource != null) {
                                                // Glide may call this off the main thread, so the
                                                // background assignment is posted to the UI thread.
                                                UiThreadUtils.runOnUiThread(object : Runnable {
                                                    override fun run() {
                                                        backgroundView.background = resource
                                                    }
                                                })
                                            }
                                            // True tells Glide the listener has consumed the
                                            // resource.
                                            return true
                                        }

                                    }).submit()
                        }
                    }
                } catch (e: Exception) {
                    // Parse, validation and request-setup errors are only logged; the tabs keep
                    // their current look.
                    LogUtils.debugThrowable("MainBottomConfigManager", e)
                }
            }
        }

        /**
         * Load errors are ignored, so the bundled theme or an earlier config stays in effect.
         */
        override fun onReceiveError(throwable: Throwable?) {

        }

        /**
         * Assigns the tab's selection flag to its own value: the state doesn't change, but the
         * setter runs again.
         */
        class RefreshTabRunnable(private val view: BottomTabView) : Runnable {
            override fun run() {
                view.isSelected = view.isSelected
            }
        }
    }

    /**
     * isNewState true takes the selected path: selected icon, badge hidden; false takes the normal
     * icon and reloads the badge from config. Text color and text follow for both, then the red
     * dot is hidden. An exception, such as an unparseable config color, is logged and skips the
     * remaining steps.
     */
    fun updateTabState(bottomTabView: BottomTabView, isNewState: Boolean) {
        try {
            if (isNewState) {
                applyTabImage(bottomTabView.imageView, bottomTabView.viewType)
                bottomTabView.campaignIcon.visibility = View.GONE
            } else {
                applyTabNormalIcon(bottomTabView.imageView, bottomTabView.viewType)
                applyCampaignLabel(bottomTabView.campaignIcon, bottomTabView.viewType)
            }
            applyTextColor(bottomTabView.iconTextView, isNewState)
            applyTabText(bottomTabView.iconTextView, bottomTabView.viewType)
            updateRedPoint(bottomTabView, false)
        } catch (e: Exception) {
            LogUtils.debugThrowable("MainBottomThemeManager", e)
        }
    }

    /**
     * Shows the dot only when isNewState is true, no config is loaded and the campaign badge isn't
     * visible; false always hides it; true with a config leaves it as is.
     */
    fun updateRedPoint(bottomTabView: BottomTabView, isNewState: Boolean) {
        if (isNewState && config == null) {
            if (bottomTabView.campaignIcon.visibility != View.VISIBLE) {
                bottomTabView.redPoint.visibility = View.VISIBLE
            }
        } else if (!isNewState) {
            bottomTabView.redPoint.visibility = View.GONE
        }
    }

    private fun isValidTabCount(list: List<*>?): Boolean {
        // Five matches the five tab types that index into these lists.
        return list != null && list.size == 5
    }

    /**
     * Precedence per tab: inside the festival window, the bundled selected icon with no animation;
     * else with config, the enlarged network icon at a fixed index; else the bundled selected icon
     * plus that tab's own animation.
     */
    private fun applyTabImage(imageView: CallalinImageView, viewType: BottomTabView.ViewType) {
        when (viewType) {
            BottomTabView.ViewType.BAO_MING -> {
                if (isSpringFestivalPeriod()) {
                    imageView.setImageResource(getBaoMingIcon(true))
                } else if (config != null) {
                    enlargeImage(imageView)
                    imageView.loadNetworkImage(config?.tabIcon?.get(0)?.selected, 0)
                } else {
                    imageView.setImageResource(getBaoMingIcon(true))
                    pulseImage(imageView)
                }
            }
            BottomTabView.ViewType.JIA_KAO -> {
                if (isSpringFestivalPeriod()) {
                    imageView.setImageResource(getElroZoIcon(true))
                } else if (config != null) {
                    enlargeImage(imageView)
                    imageView.loadNetworkImage(config?.tabIcon?.get(1)?.selected, 0)
                } else {
                    imageView.setImageResource(getElroZoIcon(true))
                    // Left tilted at 20 degrees after the shake ends; applyTabNormalIcon resets it
                    // to 0 when this tab is deselected.
                    imageView.rotation = 20F
                    shakeImage(imageView)
                }
            }
            BottomTabView.ViewType.DISCOVERY -> {
                if (isSpringFestivalPeriod()) {
                    imageView.setImageResource(getDiscoveryIcon(true))
                } else if (config != null) {
                    enlargeImage(imageView)
                    imageView.loadNetworkImage(config?.tabIcon?.get(2)?.selected, 0)
                } else {
                    imageView.setImageResource(getDiscoveryIcon(true))
                    pulseImage(imageView)
                }
            }
            BottomTabView.ViewType.MAI_CHE -> {
                if (isSpringFestivalPeriod()) {
                    imageView.setImageResource(getZalviNixIcon(true))
                } else if (config != null) {
                    enlargeImage(imageView)
                    imageView.loadNetworkImage(config?.tabIcon?.get(3)?.selected, 0)
                } else {
                    imageView.setImageResource(getZalviNixIcon(true))
                    playBounceAnimation(imageView)
                }
            }
            BottomTabView.ViewType.MY -> {
                if (isSpringFestivalPeriod()) {
                    imageView.setImageResource(getMyIcon(true))
                } else if (config != null) {
                    enlargeImage(imageView)
                    imageView.loadNetworkImage(config?.tabIcon?.get(4)?.selected, 0)
                } else {
                    imageView.setImageResource(getMyIcon(true))
                    playBounceAnimation(imageView)
                }
            }
        }
    }

    private fun applyTabNormalIcon(imageView: CallalinImageView, viewType: BottomTabView.ViewType) {
        if (BottomTabView.ViewType.JIA_KAO == viewType) {
            // Undoes the 20-degree tilt the selected state leaves on this tab.
            imageView.rotation = 0F
        }
        if (config != null) {
            enlargeImage(imageView)
            // The config entry is picked by the tab type's position in ViewType.values(), so the
            // config order must follow the enum's declaration order.
            imageView.loadNetworkImage(config?.tabIcon?.get(BottomTabView.ViewType.values().indexOf(viewType))?.normal, 0)
        } else {
            imageView.setImageResource(getTabIconRes(viewType))
        }
    }

    private fun applyCampaignLabel(campaignIcon: CallalinImageView, viewType: BottomTabView.ViewType) {
        // When config is null or the entry has no label, the badge's visibility is left untouched.
        config?.tabIcon?.get(BottomTabView.ViewType.values().indexOf(viewType))?.label?.let {
            campaignIcon.loadNetworkImage(it, 0)
            campaignIcon.visibility = View.VISIBLE
        }
    }

    private fun applyTextColor(iconTextView: TextView, isSelected: Boolean) {
        iconTextView.setTextColor(getTabTextColor(isSelected))
    }

    private fun applyTabText(iconTextView: TextView, viewType: BottomTabView.ViewType) {
        // Without five configured texts, the view keeps the text it already has.
        if (config?.tabText != null && config?.tabText!!.size == 5) {
            iconTextView.text = config?.tabText?.get(BottomTabView.ViewType.values().indexOf(viewType))
        }
    }

    private fun enlargeImage(imageView: ImageView) {
        imageView.rotation = 0F
        // The pivot goes at the bottom center, so scaling grows the icon upward. Before layout,
        // when the measured size is 0, it falls back to a 26 by 25 dp box: pivotX is dip(26)/2 and
        // pivotY is dip(25).
        imageView.pivotX = (if (imageView.measuredWidth != 0) imageView.measuredWidth.toFloat() / 2 else ElrozoUtils.dipToPx(26F) / 2)
        imageView.pivotY = (if (imageView.measuredHeight != 0) imageView.measuredHeight.toFloat() else ElrozoUtils.dipToPx(25F))
        // Scale 1.38 makes a 26 dp wide icon draw about 35.9 dp wide, with the pivot set above.
        imageView.scaleX = 1.38F
        imageView.scaleY = 1.38F
    }

    private fun shakeImage(imageView: ImageView) {
        // Swings 20 to 45 and back to 20 degrees over 400 ms, so the icon stays tilted at the
        // start angle.
        ObjectAnimator.ofFloat(imageView, "rotation", 20F, 45F, 20F).setDuration(400).start()
    }

    private fun pulseImage(imageView: ImageView) {
        // Squashes height to 30% and back over 400 ms around whatever pivot the view has at that
        // moment.
        ObjectAnimator.ofFloat(imageView, "scaleY", 1F, 0.3F, 1F).setDuration(400).start()
    }

    private fun playBounceAnimation(imageView: ImageView) {
        // Uses the laid-out size, so on a view not yet laid out both pivots are 0 and the squash
        // anchors at the top-left corner.
        imageView.pivotX = imageView.width / 2F
        imageView.pivotY = imageView.height.toFloat()
        val set = AnimatorSet()
        val firstDown = ObjectAnimator.ofFloat(imageView, "scaleY", 1F, 0.85F)
        firstDown.duration = 110
        val firstUp = ObjectAnimator.ofFloat(imageView, "scaleY", 0.85F, 1F)
        firstUp.duration = 110
        val secondDown = ObjectAnimator.ofFloat(imageView, "scaleY", 1F, 0.9F)
        secondDown.duration = 110
        val secondUp = ObjectAnimator.ofFloat(imageView, "scaleY", 0.9F, 1F)
        secondUp.duration = 110
        // Four 110 ms steps run back to back, 440 ms in all: a dip to 0.85, recovery, then a
        // smaller dip to 0.9 and recovery.
        set.playSequentially(firstDown, firstUp, secondDown, secondUp)
        set.start()
    }

    private fun applyDrawable(@DrawableRes id: Int, view: ImageView) {
        // An AnimationDrawable is set as the instance and started, since setting it by id would
        // not start it; other drawables are set by id; a missing resource is only logged.
        val res = ResourcesCompat.getDrawable(ResourceUtils.getResources(), id, null)
        when {
            res == null -> LogUtils.error("BottomTabView", "resourse is not found")
            res is AnimationDrawable -> {
                view.setImageDrawable(res)
                res.start()
            }
            else -> view.setImageResource(id)
        }
    }

    /**
     * Always returns the normal (unselected) variant for the tab type.
     */
    private fun getTabIconRes(viewType: BottomTabView.ViewType): Int {
        return when (viewType) {
            BottomTabView.ViewType.BAO_MING -> getBaoMingIcon(false)
            BottomTabView.ViewType.JIA_KAO -> getElroZoIcon(false)
            BottomTabView.ViewType.DISCOVERY -> getDiscoveryIcon(false)
            BottomTabView.ViewType.MAI_CHE -> getZalviNixIcon(false)
            BottomTabView.ViewType.MY -> getMyIcon(false)
        }
    }

    /**
     * Config colors win in both states; an unparseable config color throws, which updateTabState
     * catches. Without config, the selected color depends on the activity window.
     */
    private fun getTabTextColor(isSelected: Boolean): Int {
        return if (isSelected) {
            if (config != null) {
                Color.parseColor(config!!.selectedTextColor)
            } else {
                Color.parseColor(if (isActivityPeriod()) "#9658FD" else "#0086FA")
            }
        } else {
            if (config != null) {
                Color.parseColor(config!!.normalTextColor)
            } else {
                Color.parseColor("#333333")
            }
        }
    }

    /**
     * Each icon picker follows the same order. Selected: festival, then activity, then default.
     * Normal: festival, then default. The activity window has no normal variant.
     */
    private fun getBaoMingIcon(isSelected: Boolean): Int {
        return if (isSelected)
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_baoming_yuandan_p
            else if (isActivityPeriod())
                R.drawable.elrozo_main_foot_evtetec_activity
            else
                R.drawable.elrozo_ic_foot_baoming_p
        else
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_baoming_yuandan_n
            else
                R.drawable.elrozo_ic_foot_baoming_n
    }

    private fun getElroZoIcon(isSelected: Boolean): Int {
        return if (isSelected)
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_elrozo_yuandan_p
            else if (isActivityPeriod())
                R.drawable.elrozo_mian_foot_elrozo_activity_p
            else
                R.drawable.elrozo_ic_foot_elrozo_p
        else
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_elrozo_yuandan_n
            else
                R.drawable.elrozo_ic_foot_elrozo_n
    }

    private fun getDiscoveryIcon(isSelected: Boolean): Int {
        return if (isSelected)
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_faxian_yuandan_p
            else if (isActivityPeriod())
                R.drawable.elrozo_mian_foot_faxian_activity_p
            else
                R.drawable.elrozo_ic_foot_faxian_p
        else
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_faxian_yuandan_n
            else
                R.drawable.elrozo_ic_foot_faxian_n
    }

    private fun getZalviNixIcon(isSelected: Boolean): Int {
        return if (isSelected)
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_zalvinix_yuandan_p
            else if (isActivityPeriod())
                R.drawable.elrozo_mian_foot_zalvinix_activity_p
            else
                R.drawable.elrozo_ic_foot_zalvinix_p
        else
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_zalvinix_yuandan_n
            else
                R.drawable.elrozo_ic_foot_zalvinix_n
    }

    private fun getMyIcon(isSelected: Boolean): Int {
        return if (isSelected)
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_wode_yuandan_p
            else if (isActivityPeriod())
                R.drawable.elrozo_mian_foot_wode_activity_p
            else
                R.drawable.jk_ic_foot_wode_p
        else
            if (isSpringFestivalPeriod())
                R.drawable.elrozo_mian_foot_wode_yuandan_n
            else
                R.drawable.jk_ic_foot_wode_n
    }

    private fun isActivityPeriod(): Boolean {
        // The window is inclusive at both ends and uses the device's default time zone. set()
        // leaves the milliseconds of the current instant, so both bounds carry that sub-second
        // offset.
        val startTime = Calendar.getInstance()
        startTime.set(2018, Calendar.SEPTEMBER, 9, 10, 0, 0)
        val endTime = Calendar.getInstance()
        endTime.set(2018, Calendar.SEPTEMBER, 16, 0, 0, 0)

        val start = startTime.timeInMillis
        val end = endTime.timeInMillis

        val current = System.currentTimeMillis()
        return start <= current && end >= current
    }

    private fun isSpringFestivalPeriod(): Boolean {
        // Same pattern as isActivityPeriod with a midnight start. Both window checks build fresh
        // calendars on every call, and each tab update calls them several times.
        val startTime = Calendar.getInstance()
        startTime.set(2018, Calendar.FEBRUARY, 14, 0, 0, 0)
        val endTime = Calendar.getInstance()
        endTime.set(2018, Calendar.FEBRUARY, 24, 0, 0, 0)

        val start = startTime.timeInMillis
        val end = endTime.timeInMillis

        val current = System.currentTimeMillis()
        return start <= current && end >= current
    }

}
