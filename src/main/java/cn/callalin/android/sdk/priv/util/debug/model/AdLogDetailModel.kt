package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity

/**
 * 某个广告位的一条日志
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogDetailModel(val log: AdLogEntity, val adSpaceId: Int) : AdLogBaseModel()
