package cn.callalin.android.sdk.priv.util.debug.model

import android.support.annotation.RestrictTo
import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 广告调试页列表的一行
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AdLogBaseModel : BaseModel
