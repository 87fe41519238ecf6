/*
 * Declares an empty library-restricted class with no members or behavior.
 */
package cn.callalin.android.sdk.priv.item.third.flow.baidu

import android.support.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class BaiduFlowConstants
