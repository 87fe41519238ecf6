package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo

/**
 * 调试页中的一行文字，点击可复制
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdTextDataModel(val str: String) : AdLogBaseModel()
