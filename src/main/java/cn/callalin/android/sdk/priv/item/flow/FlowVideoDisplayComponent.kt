/*
 * Binds one flow video ad item. It looks up the item's views, fills title, subtitle, tag and a
 * blurred avatar from adItemHandler, and colours them from the request's UI config. Unless
 * calcMode is set, it also hands itself to a DelayedVideoPlayer as PlayerHost, restores a cover
 * size cached per video url, and registers two listeners. One starts playback when this
 * DisplayParam is triggered; the other recolours on config changes for the same request id.
 * release undoes the registration and frees the player and images.
 */
package cn.callalin.android.sdk.priv.item.flow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import ad.player.PlayerHost
import ad.util.AdUtils
import ad.widget.Size
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.common.AdUiConfig
import cn.callalin.android.sdk.advert.ad.flow.FlowAd
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.video.impl.DelayedVideoPlayer
import cn.callalin.android.sdk.priv.logic.listener.AdEventReporter
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.AdUIChangeListener
import cn.callalin.android.sdk.priv.logic.listener.AdUIChangeRegistry
import cn.callalin.android.sdk.priv.logic.listener.ViewTriggerListener
import com.google.android.exoplayer2.ui.PlayerView

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FlowVideoDisplayComponent(param: DisplayParam) : AdItemComponent(param), PlayerHost {


    private var coverImageView: AdImageView? = null

    private var tagView: TextView? = null
    private var title: TextView? = null
    private var description: TextView? = null
    private var avatar: AdImageView? = null
    private var avatarCover: AdImageView? = null
    private var themeCoverImageView: AdImageView? = null
    private var divider: View? = null
    /**
     * Each component owns its own player logic, released on detach and on release.
     */
    private var delayVideoLogicImpl = DelayedVideoPlayer()

    /**
     * Looked up on every access, unlike the title field filled in init.
     */
    private val titleView: TextView?
        get() = param.view.findViewById(R.id.title)

    private val descriptionView: TextView?
        get() = param.view.findViewById(R.id.description)


    override fun context(): Context? = param.view.context


    override fun init() {

        coverImageView = param.view.findViewById(R.id.coverImageView)
        avatarCover = param.view.findViewById(R.id.avatar_cover)
        tagView = param.view.findViewById(R.id.ad_tag)
        title = param.view.findViewById(R.id.title)
        description = param.view.findViewById(R.id.description)
        avatar = param.view.findViewById(R.id.avatar)
        avatarCover = param.view.findViewById(R.id.avatar_cover)
        themeCoverImageView = param.view.findViewById(R.id.themeImageView)
        divider = param.view.findViewById(R.id.divider)
        coverImageView = param.view.findViewById(R.id.coverImageView)
        val tagView = param.view.findViewById<View>(R.id.ad_tag)
        // A tap on the tag label is handled as a click on the ad itself.
        tagView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (adItemHandler != null) {
                    adItemHandler!!.handleClick()
                }
            }
        })

        AdGlobals.imageLoader.loadBlurred(avatar, adItemHandler?.icon)

        titleView?.text = adItemHandler?.contentTitle
        val descriptionView = descriptionView
        // When the subtitle is empty, the text is cleared as well as hidden; otherwise the view is
        // shown with the subtitle.
        if (StringUtils.isEmpty(adItemHandler?.subTitleValue)) {
            descriptionView?.visibility = View.GONE
            descriptionView?.text = ""

        } else {
            descriptionView?.visibility = View.VISIBLE
            descriptionView?.text = adItemHandler?.subTitleValue
        }

        val adTag = param.view.findViewById<TextView>(R.id.ad_tag)
        adTag?.text = adItemHandler?.label

        // In calcMode the player, the size cache and the listener registration are all skipped,
        // and release then skips freeing the images.
        if (!param.calcMode) {

            // Remember the cover size per video url so later bindings can reuse it
            coverImageView?.addSizeChangeListener { width, height -> VideoSizeCache.getSizeMap().put(adItemHandler?.videoMedia?.url ?: "", Size(width, height)) }

            // The player is given this host before the cover is bound to it.
            delayVideoLogicImpl.init(this, adItemHandler, null)
            delayVideoLogicImpl.bindCover(coverImageView, param.adItem)
            val url = adItemHandler?.videoMedia?.url

            // If this url was seen before with a positive size, the cover takes that size. For
            // example, a cached 720x405 sets width 720 and height 405. A zero or negative size is
            // ignored, and missing layout params are replaced by WRAP_CONTENT RelativeLayout
            // params.
            if (coverImageView != null && url != null) {
                val layoutParams = coverImageView!!.layoutParams
                        ?: RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val size = VideoSizeCache.getSizeMap()[url]
                if (size != null && size.width > 0 && size.height > 0) {
                    layoutParams.width = size.width
                    layoutParams.height = size.height
                    coverImageView!!.layoutParams = layoutParams
                }
            }

            // Both registrations are removed in release.
            AdEventReporter.addListener(AdListenerHub, adTriggerViewListener)
            AdUIChangeRegistry.addListener(AdListenerHub, adUIChangeListener)

        }

        updateUIByConfig(param.adOptions.uiConfig)

    }

    private val adTriggerViewListener = object : ViewTriggerListener {

        override fun onTriggerView(param: DisplayParam) {
            // Events carry a DisplayParam, and only the identical instance bound here reacts.
            if (this@FlowVideoDisplayComponent.param !== param) {
                return
            }
            // Checking isPlaying keeps repeated triggers from restarting playback.
            if (!delayVideoLogicImpl.isPlaying()) {
                delayVideoLogicImpl.display()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delayVideoLogicImpl.release()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        delayVideoLogicImpl.windowVisibilityChanged(visibility)
    }

    /**
     * Images are freed only outside calcMode, but the player and both listeners are released in
     * every case.
     */
    override fun release() {
        super.release()
        if (!param.calcMode) {
            coverImageView?.release()
            avatarCover?.release()
            themeCoverImageView?.release()
            avatar?.release()
        }
        delayVideoLogicImpl.release()
        AdEventReporter.removeListener(AdListenerHub, adTriggerViewListener)
        AdUIChangeRegistry.removeListener(AdListenerHub, adUIChangeListener)
    }

    /**
     * These PlayerHost getters look the view up on each call. The cover getter returns the field
     * set in init, which is null before init runs.
     */
    override fun getMuteView(): View? {
        return param.view.findViewById(R.id.muteImageView)
    }

    override fun getMuteLayoutView(): View? {
        return param.view.findViewById(R.id.muteImageViewLayout)
    }

    override fun getPlayerView(): PlayerView? {
        return param.view.findViewById(R.id.playerView)
    }

    override fun getCoverImageView(): AdImageView? {
        return coverImageView
    }
    /**
     * Only a FlowAd config recolours the views; null or any other config changes nothing. The
     * avatar cover becomes a circle of the theme colour, sized from a dimension resource.
     */
    private fun updateUIByConfig(uiConfig: AdUiConfig?) {
        if (uiConfig is FlowAd) {
            val avatarSize = AdGlobals.context.resources.getDimension(R.dimen.adsdk__ad_item_flow_new_avatar_size).toInt()
            avatarCover?.setImageBitmap(AdUtils.createCircleBitmap(uiConfig.themeColor, avatarSize))
            themeCoverImageView?.setBackgroundDrawable(ColorDrawable(uiConfig.themeColor))
            divider?.setBackgroundColor(uiConfig.dividerColor)
            title?.setTextColor(uiConfig.titleTextColor)
            description?.setTextColor(uiConfig.descriptionTextColor)
            tagView?.setTextColor(uiConfig.tagTextColor)
            param.view.setBackgroundColor(uiConfig.backgroundColor)
        }
    }


    private val adUIChangeListener = object : AdUIChangeListener {
        override fun onUIConfigChanged(requestId: Long, configUI: AdUiConfig) {
            // Configs sent for other requests are ignored.
            if (requestId == param.adOptions.requestId) {
                updateUIByConfig(configUI)
            }
        }
    }
}
