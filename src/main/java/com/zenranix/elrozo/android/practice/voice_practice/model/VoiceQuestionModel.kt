/*
 * Question row for the voice list that pairs a `Question` with its chapter id and index, a mutable
 * playing flag, and type `ITEM_TYPE_QUESTION`.
 */
package com.zenranix.elrozo.android.practice.voice_practice.model

import com.zenranix.elrozo.android.practice.data.Question

class VoiceQuestionModel(var question: Question,
                         var chapterId: Int,
                         var questionIndex: Int,
                         var playing: Boolean = false) : BaseVoicePracticeModel{
    override fun getItemType(): Int =  VoiceItemTypes.ITEM_TYPE_QUESTION

}
