package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType

/**
 * 日志详情页顶部：各类型日志条数
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogDetailCountModel(val counts: Map<AdLogType, Int>) : AdLogBaseModel()
