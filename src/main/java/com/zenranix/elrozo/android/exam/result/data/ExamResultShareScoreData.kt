/*
 * Holds values for sharing a score: score against maxScore, a rank, a default head image id and an
 * optional exam type.
 */
package com.zenranix.elrozo.android.exam.result.data

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.exam.data.ExamType

class ExamResultShareScoreData(
        val score: Int,
        val maxScore: Int,
        val rank: Int,
        val defaultUserHead: Int,
        val examType: ExamType?) : BaseModel
