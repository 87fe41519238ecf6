package com.zenranix.elrozo.android.exam.data

import java.io.Serializable

/**
 * 考试记录主要数据模型
 */
data class ExamRecordModel(
        var id: Int = 0,
        var time: String? = null,
        var title: String? = null,
        var indexString: String? = null,
        var isExamRecord: Boolean = false,
        var isPassExam: Boolean = false,
        var examRecord: ExamRecord? = null,
        var usedTime: String? = null
) : Serializable
