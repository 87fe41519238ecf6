package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo

/**
 * 一条广告位 id 映射
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdIdMappingModel(val key: String, val value: Long) : AdLogBaseModel()
