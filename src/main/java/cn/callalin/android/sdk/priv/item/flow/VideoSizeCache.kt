package cn.callalin.android.sdk.priv.item.flow

import ad.widget.Size
import android.support.annotation.RestrictTo
import java.util.concurrent.ConcurrentHashMap

/**
 * 视频地址对应的封面尺寸，列表复用时直接按已知尺寸布局
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object VideoSizeCache {
    private val sizeMap = ConcurrentHashMap<String, Size>()

    fun getSizeMap(): MutableMap<String, Size> = sizeMap
}
