/*
 * One button entry: image id, title and an image URL that defaults to empty.
 */
package com.zenranix.elrozo.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class MultiButtonItemModel(
        val imageId: Int,
        val titleText: String,
        var imageUrl: String? = ""
) : BaseModel
