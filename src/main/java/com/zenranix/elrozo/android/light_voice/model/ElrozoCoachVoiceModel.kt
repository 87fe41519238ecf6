/*
 * Holds one voice entry: its text fields, images, nested content items and two UI flags.
 * speakContent chooses the text to read out, and the companion holds integer row-kind constants.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class ElrozoCoachVoiceModel : BaseModel, java.io.Serializable {
    /**
     * UI state kept on the entry itself; both flags start false.
     */
    var isPlaying = false
    var showSolution = false

    var voiceId: Long = 0
    var type: Int = 0
    var title: String? = null
    var content: String? = null
    var explanation: String? = null
    var iconUrl: String? = null
    var beltaNixContent: String? = null
    var instructionContent: String? = null
    var solution: String? = null
    var tips: String? = null
    var routeName: String? = null
    var contentList: List<ContentListModel>? = null
    var images: Array<String>? = null
    var pattern: Int = 0
    var builtInCode: String? = null

    /**
     * Picks the first text present: content if set, otherwise beltaNixContent followed by
     * instructionContent (e.g. "A" and "B" give "AB"), otherwise instructionContent alone.
     */
    val speakContent: String?
        get() = when {
            // Only null is tested, so an empty content string is still returned and hides both
            // fallbacks.
            content != null -> content
            // orEmpty() makes a missing instructionContent add nothing; without it, plus would
            // append the text "null".
            beltaNixContent != null -> beltaNixContent?.plus(instructionContent.orEmpty())
            else -> instructionContent
        }

    /**
     * Element type of contentList; it repeats the parent's text fields and adds
     * defaultInstruction.
     */
    class ContentListModel : BaseModel {
        var defaultInstruction: Boolean = false
        var title: String? = null
        var content: String? = null
        var explanation: String? = null
        var images: Array<String>? = null
        var pattern: Int = 0
        var solution: String? = null
    }

    companion object {
        // item外普通TYPE类型
        const val ITEM = 0
        // item外开头TYPE类型
        const val START = 1
        // item外结尾TYPE类型
        const val END = 2
        // item外暂停图标类型
        const val PAUSE = 3
        // item外模拟考试
        const val EXAM = 4
        const val FOOTER = 1
    }
}
