package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo

/**
 * 调试页中的一张广告图片
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdImageDataModel(val image: String?) : AdLogBaseModel()
