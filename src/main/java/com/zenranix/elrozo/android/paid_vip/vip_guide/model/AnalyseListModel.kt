/*
 * One analysis list row holding a title, a subtitle and an optional list of tags.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class AnalyseListModel(
    var title: String? = "",
    var subTitle: String? = "",
    var tagList: List<TagItemModel>? = null
) : BaseModel {
}
