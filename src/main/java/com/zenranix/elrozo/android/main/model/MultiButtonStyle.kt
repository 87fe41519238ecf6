package com.zenranix.elrozo.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * Image width, image height and text size applied to every button; any value left out comes from
 * MultiButtonDefaults.
 */
class MultiButtonStyle(
        val itemButtonImageWidth: Int = MultiButtonDefaults.imageWidth(),
        val itemButtonImageHeight: Int = MultiButtonDefaults.imageHeight(),
        val itemButtonTextSize: Int = MultiButtonDefaults.textSize()
) : BaseModel
