/*
 * Plays one banner ad item as a delayed video and acts as the player host that supplies the
 * player's context, player view, mute views and cover image. init wires the close button and
 * label. Outside calc mode it also initialises the DelayedVideoPlayer, binds the cover and
 * registers two listeners: a view trigger listener for banners with at most one item and a page
 * change listener for banners with more. Playback is started by display() and stopped by release()
 * from those listeners, from window detachment or from release, which also unregisters both
 * listeners.
 */
package cn.callalin.android.sdk.priv.item.banner

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.View
import android.widget.TextView

import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.video.impl.DelayedVideoPlayer
import cn.callalin.android.sdk.priv.logic.listener.AdEventCenter
import cn.callalin.android.sdk.priv.logic.listener.AdEventReporter
import cn.callalin.android.sdk.priv.logic.listener.AdItemChangeListener
import cn.callalin.android.sdk.priv.logic.listener.AdListenerHub
import cn.callalin.android.sdk.priv.logic.listener.ViewTriggerListener

import com.google.android.exoplayer2.ui.PlayerView

import ad.player.PlayerHost

@RestrictTo(RestrictTo.Scope.LIBRARY)
class BannerVideoDisplayComponent constructor(param: DisplayParam) : AdItemComponent(param), PlayerHost {
    private var coverImageView: AdImageView? = null

    /**
     * There is one player per component, and display and release calls on it come only from the
     * listeners and lifecycle methods below.
     */
    private val delayVideoLogicImpl = DelayedVideoPlayer()

    // Single-item banners start playback once their view is triggered
    private var triggerViewListener = ViewTriggerListener { param ->
        val size = param.ad?.list?.size ?: 0
        // The match is by identity with this component's own DisplayParam. A missing list counts
        // as size 0, so it is treated as a single-item banner.
        if (size <= 1 && this.param === param) {
            delayVideoLogicImpl.display()
        }
    }

    // Multi-item banners play only while this component's item is the current page
    private var pageChangeListener = AdItemChangeListener { ad, adItem, _ ->
        val size = param.ad?.list?.size ?: 0
        // Example: with three items and item B becoming current, B's component calls display while
        // A's and C's components call release, so only the current page's player is displayed
        // here.
        if (size <= 1 || param.ad !== ad) {
            return@AdItemChangeListener
        }
        if (adItem === param.adItem) {
            delayVideoLogicImpl.display()
        } else {
            delayVideoLogicImpl.release()
        }
    }

    override fun getCoverImageView(): AdImageView? {
        return coverImageView
    }

    override fun init() {
        coverImageView = param.view.findViewById(R.id.coverImageView)

        // This click listener is replaced in the apply block below, so fireClose2(false, true) is
        // what a click actually runs.
        param.view.findViewById<View>(R.id.close).setOnClickListener { adItemHandler?.fireClose2(true) }
        // The label text is set even when it is null or empty, and its visibility is not changed
        // here.
        param.view.findViewById<TextView>(R.id.label)?.apply { text = adItemHandler?.label }

        // Calc mode skips the player and both listeners, so no video is initialised or started.
        if (!param.calcMode) {
            delayVideoLogicImpl.init(this, adItemHandler, null)
            delayVideoLogicImpl.player.bindCover(coverImageView, param.adItem)

            AdEventReporter.addListener(AdListenerHub, triggerViewListener)
            AdEventCenter.addListener(AdListenerHub, pageChangeListener)
        }

        param.view.findViewById<View>(R.id.close).apply {
            setOnClickListener { adItemHandler?.fireClose2(false, true) }
            // A missing ad or a closeable flag that is not true hides the button but keeps its
            // layout space.
            visibility = if (param.ad?.closeable == true) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun context(): Context? {
        return param.view.context
    }

    override fun getMuteView(): View? {
        return param.view.findViewById(R.id.muteImageView)
    }

    override fun getMuteLayoutView(): View? {
        return param.view.findViewById(R.id.muteImageViewLayout)
    }

    override fun getPlayerView(): PlayerView? {
        return param.view.findViewById(R.id.playerView)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops playback through release, and display is only called again by a later
        // trigger or page change.
        delayVideoLogicImpl.release()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The visibility value is forwarded unchanged to the player.
        delayVideoLogicImpl.windowVisibilityChanged(visibility)
    }

    override fun release() {
        super.release()
        if (!param.calcMode)
            coverImageView?.release()
        delayVideoLogicImpl.release()

        // Removal runs in calc mode too, even though the listeners were registered only outside
        // it.
        AdEventReporter.removeListener(AdListenerHub, triggerViewListener)
        AdEventCenter.removeListener(AdListenerHub, pageChangeListener)
    }
}
