package cn.callalin.android.sdk.priv.item.grid

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.item.dialog.AdItemDialogImageTextInner
import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * 宫格广告中的一格
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class GridDisplayComponent(param: DisplayParam) : AdItemDialogImageTextInner(param)
