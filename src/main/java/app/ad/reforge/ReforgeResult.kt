/*
 * Pairs the view a handler returns with its handled or ignored outcome.
 */
package app.ad.reforge

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.sdk.priv.logic.common.ReforgeType

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ReforgeResult(val view: View, val type: ReforgeType)
