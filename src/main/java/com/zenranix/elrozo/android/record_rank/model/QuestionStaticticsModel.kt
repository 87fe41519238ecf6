/*
 * Right and wrong tallies for one question, keyed by questionId, both starting at zero.
 */
package com.zenranix.elrozo.android.record_rank.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class QuestionStaticticsModel(
        var questionId: Int,

        var rightCount: Int = 0,

        var errorCount: Int = 0
) : BaseModel
