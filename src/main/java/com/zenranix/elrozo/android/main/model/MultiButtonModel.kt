/*
 * Open pairing of a button entry list with one shared style.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

open class MultiButtonModel(
        val multiButtonModel: List<MultiButtonItemModel>,
        val multiButtonStyle: MultiButtonStyle
) : BaseModel
