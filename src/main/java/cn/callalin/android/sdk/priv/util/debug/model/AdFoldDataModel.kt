package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo

/**
 * 调试页中可展开的一段数据（标题 + 内容）
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdFoldDataModel(val title: String, val data: String?) : AdLogBaseModel()
