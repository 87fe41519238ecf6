/*
 * Immutable tag entry with an icon int, an optional title and subtitle, and an optional
 * Callback<Unit>; title defaults to empty, subTitle to null.
 */
package com.zenranix.elrozo.android.practice.specific_practice.model

import callback.Callback
import cn.callalin.android.ui.framework.mvp.BaseModel

class SpecificTagItemModel(
        val icon: Int,
        val title: String? = "",
        val subTitle: String? = null,
        val clickedUrl: Callback<Unit>? = null
) : BaseModel
