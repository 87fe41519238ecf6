package cn.callalin.android.sdk.priv.item.startup

import android.content.Context
import android.support.annotation.RestrictTo
import android.util.AttributeSet
import android.view.TextureView

/**
 * 开屏视频的画面层；视频由 PlayerView 播放时不显示
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TextureVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs)
