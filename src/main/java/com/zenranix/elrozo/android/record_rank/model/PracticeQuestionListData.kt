/*
 * Bundles an overall right count and rate with per-question statistics, which are added through
 * addQuestion.
 */
package com.zenranix.elrozo.android.record_rank.model

import cn.callalin.android.ui.framework.mvp.BaseModel

import java.util.ArrayList

class PracticeQuestionListData(

        var rightCount: Int? = 0,

        var rightRate: Float? = 0f,

        var questionList: QuestionStaticticsDataList = QuestionStaticticsDataList(ArrayList()))
    : BaseModel {

    /**
     * Appends without checking for an existing questionId, so the same question can appear as
     * separate entries.
     */
    fun addQuestion(question: QuestionStaticticsModel) {
        questionList.dataList.add(question)
    }
}
