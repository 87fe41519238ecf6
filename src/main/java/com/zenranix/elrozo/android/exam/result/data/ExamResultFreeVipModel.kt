/*
 * Bundles an exam's question list, score and optional exam type into one BaseModel.
 */
package com.zenranix.elrozo.android.exam.result.data

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.exam.data.ExamType
import com.zenranix.elrozo.android.practice.data.Question

/**
 * Only score has no default; isShowError starts as true but may still be set to null.
 */
class ExamResultFreeVipModel(
        var questionList: List<Question>? = null,
        var isShowError: Boolean? = true,
        var score: Int,
        var examType: ExamType?) : BaseModel
