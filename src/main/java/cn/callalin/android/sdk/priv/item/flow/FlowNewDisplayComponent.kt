package cn.callalin.android.sdk.priv.item.flow

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.priv.item.dialog.AdItemDialogImageTextInner
import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * 新版信息流广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FlowNewDisplayComponent(param: DisplayParam) : AdItemDialogImageTextInner(param)
