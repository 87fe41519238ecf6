/*
 * Wraps a mutable list of per-question statistics as one model.
 */
package com.zenranix.elrozo.android.record_rank.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class QuestionStaticticsDataList(
        var dataList: MutableList<QuestionStaticticsModel>
) : BaseModel
