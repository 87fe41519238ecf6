package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * 图片弹窗广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ImageDialogDisplayComponent(param: DisplayParam) : AdItemDialogImageTextInner(param)
