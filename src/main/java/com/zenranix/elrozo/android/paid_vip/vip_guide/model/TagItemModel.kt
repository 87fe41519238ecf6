/*
 * Describes one tag row: a zero-based index, the tag id and name, and the questions practised when
 * the row is tapped.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.practice.data.Question

class TagItemModel(
        var index: Int = 0,
        var tagId: Int? = null,
        var tagName: String? = "",
        var questionList: List<Question>? = null
) : BaseModel
