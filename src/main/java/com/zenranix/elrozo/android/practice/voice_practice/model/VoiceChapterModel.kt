/*
 * Chapter header row for the voice practice list. It holds the chapter id, title, question count,
 * index and open state, reports `ITEM_TYPE_CHAPTER`, and carries an optional group status
 * listener.
 */
package com.zenranix.elrozo.android.practice.voice_practice.model

import voice.practice.listener.GroupStatusListener

class VoiceChapterModel(
        var chapterId: Int=0,
        var chapterTitle: String? = "",
        var questionCount: Int=0,
        var chapterIndex: Int,
        var groupOpend: Boolean=false) :
        BaseRecyclerGroupModel, BaseVoicePracticeModel {
    override fun getItemType(): Int {
        return VoiceItemTypes.ITEM_TYPE_CHAPTER
    }

    var onRecyclerGroupStatusChangeListener: GroupStatusListener? = null
}
