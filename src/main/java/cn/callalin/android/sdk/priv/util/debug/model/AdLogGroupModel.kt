package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo

/**
 * 日志分组：一个广告位，current 为当前查看的广告位
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogGroupModel(val id: Int, val current: Boolean) : AdLogBaseModel()
