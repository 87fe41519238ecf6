package com.zenranix.elrozo.android.main.exam_map.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * One way to lose points at a judged point: the point's title, what goes wrong and the points
 * lost.
 */
class DeductionItemModel(var title: String?, var content: String?, var score: Int) : BaseModel
