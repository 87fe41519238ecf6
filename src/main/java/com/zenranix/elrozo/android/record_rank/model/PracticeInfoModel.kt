/*
 * Carries a practice summary for display: done, favourite, error and pass counts, a correct-rate
 * percentage, one question with its error count, time strings and exam records. Each field is
 * nullable and mutable; counts start at 0, the others null.
 */
package com.zenranix.elrozo.android.record_rank.model

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.exam.data.ExamRecordModel
import com.zenranix.elrozo.android.practice.data.Question

class PracticeInfoModel(

        // 已做的题量
        var practiceAllCount: Int? = 0,

        // 正确率百分比
        var correctRate: Int? = 0,

        // 收藏
        var favorCount: Int? = 0,

        // 总的错题
        var allErrorCount: Int? = 0,

        var question: Question? = null,

        var questionErrorCount: Int? = 0,

        var firstSuccessTime: String? = null,

        var examListCount: Int? = 0,

        // 及格次数
        var jigeCount: Int? = 0,

        var practiceTime: String? = null,

        var examList: MutableList<ExamRecordModel>? = null,

        var result: Int? = 0
) : BaseModel
