package com.zenranix.elrozo.android.main.exam_map.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * One judged point of the exam route: key names its deduction list, title is shown; position is
 * its place in the label list.
 */
class HandJudgeLabelModel(var key: String?, var desc: String?, var title: String?) : BaseModel {
    var position: Int = 0
}
