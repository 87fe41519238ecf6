/*
 * Declares an internal, library-restricted subclass of ImageTextDisplayComponent that adds nothing
 * and passes its DisplayParam straight to the parent constructor.
 */
package cn.callalin.android.sdk.priv.item.third.flow.baidu

import android.support.annotation.RestrictTo

import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.text.ImageTextDisplayComponent

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class BaiduFlowItemDisplayComponent(param: DisplayParam) : ImageTextDisplayComponent(param)
