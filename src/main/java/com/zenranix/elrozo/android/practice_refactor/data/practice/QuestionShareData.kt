/*
 * Carries a question with its short explanation, star count and error rate as one model for
 * sharing.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.practice.data.Question

data class QuestionShareData(var question: Question,
                             var conciseExplain: String,
                             var starCount: Int,
                             var errorRate: Float,
                             var interestedShare: Boolean = false) : BaseModel {

    /**
     * Declared in the body like isClick, so the data class equals, hashCode and copy ignore both.
     */
    var shareEvent: String? = ""

    var isClick: Boolean = true
}
