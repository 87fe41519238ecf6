package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * 文字弹窗广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TextDialogDisplayComponent(param: DisplayParam) : AdItemDialogImageTextInner(param)
