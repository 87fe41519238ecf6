package ad.player

import android.support.annotation.RestrictTo

/** 播放器加载prepare状态的回调 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface PlayerCallback {
    /** 可以正常播放时的回调 */
    fun onPlay()

    /** 不能正常播放时 */
    fun onFail()

    /** 播放器被强制回收时 */
    fun onRelease()
}
