package cn.callalin.android.sdk.priv.item.floating

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.item.dialog.AdItemDialogImageTextInner
import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * 浮层图片广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FloatImageDisplayComponent(param: DisplayParam) : AdItemDialogImageTextInner(param)
