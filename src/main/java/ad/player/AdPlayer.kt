package ad.player

import android.support.annotation.RestrictTo
import callback.Callback
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.view.AdImageView

/** 公共播放控制器 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdPlayer {
    /** 初始化 */
    fun init(host: PlayerHost, handler: AdItemHandler?, callback: PlayerCallback? = null)
    /** 开始展示 */
    fun display()
    /** 设置是否开启静音 */
    fun setMuted(muted: Boolean)
    /** 返回是否在播放中 */
    fun isPlaying(): Boolean
    /** 是否准备好 */
    fun isReady(): Boolean
    /** 释放资源 */
    fun release()
    /** 窗口可见性状态变化 */
    fun windowVisibilityChanged(visibility: Int, callback: Callback<Unit>? = null)
    /** cover如果有则绑定 */
    fun bindCover(coverImageView: AdImageView?, item: AdItem?)
}
