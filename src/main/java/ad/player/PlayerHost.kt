/*
 * Supplies a player with its context and views: the ExoPlayer PlayerView, a cover image and mute
 * controls, each of which may be null.
 */
package ad.player

import android.content.Context
import android.support.annotation.RestrictTo
import android.view.View
import cn.callalin.android.sdk.advert.view.AdImageView
import com.google.android.exoplayer2.ui.PlayerView

/** 播放器承载的父视图 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface PlayerHost {
    fun context(): Context?
    fun getPlayerView(): PlayerView?
    fun getCoverImageView(): AdImageView?
    fun getMuteView(): View?
    fun getMuteLayoutView(): View?
}
