/*
 * Supplies shared sizes: buttonSize and iconSize both hold DimensionUtils.dip2px(44f), computed
 * once at class load.
 */
@file:JvmName("DimenConstants")

package com.zenranix.elrozo.android.main.model

import cn.callalin.android.core.utils.DimensionUtils

private var spacing: Int = 12

val buttonSize: Int = DimensionUtils.dip2px(44f)
val iconSize: Int = DimensionUtils.dip2px(44f)

fun getSpacing(): Int {
    return spacing
}
