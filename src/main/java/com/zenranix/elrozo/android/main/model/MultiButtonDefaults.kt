package com.zenranix.elrozo.android.main.model

import cn.callalin.android.core.utils.DimensionUtils

/**
 * Default button image size in pixels and text size in sp for a multi-button panel.
 */
object MultiButtonDefaults {

    fun imageWidth(): Int = DimensionUtils.dip2px(44f)

    fun imageHeight(): Int = DimensionUtils.dip2px(44f)

    fun textSize(): Int = 12
}
