/*
 * Carries one voice entry as mutable, serializable fields, with an optional list of nested entries
 * that repeat the per-item detail fields. getSpeakContent derives the text to speak from three
 * content fields, and the companion holds shared integer codes.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

/**
 * 教练语音model
 *
 */
class CoachVoiceModel : BaseModel, Serializable {
    var iconUrl: String? = null
    var title: String? = null
    var content: String? = null
    var instructionContent: String? = null
    var type: Int = 0
    var pattern: Int = 0
    var routeName: String? = null
    var voiceId: Long = 0
    var builtInCode: String? = null
    var explanation: String? = null
    var solution: String? = null
    var images: Array<String>? = null
    var showSolution = false
    var isPlaying = false
    var beltaNixContent: String? = null
    var contentList: List<ContentListModel>? = null

    /**
     * Also Serializable, so its instances do not block serializing a parent that holds them in
     * contentList.
     */
    class ContentListModel : BaseModel, Serializable {

        var pattern: Int = 0

        var content: String? = null

        var explanation: String? = null

        var solution: String? = null

        var title: String? = null

        var images: Array<String>? = null

        /**
         * 是否是默认指令
         */
        var defaultInstruction: Boolean = false


    }


    /**
     * Picks content first, else beltaNixContent followed by instructionContent, else
     * instructionContent alone; can return null.
     */
    fun getSpeakContent(): String? {
        return if (content != null) {
            content
        } else if (beltaNixContent != null) {
            // orEmpty stops a null instructionContent from being appended as the text "null"; for
            // example, beltaNixContent "A" with no instruction yields "A".
            beltaNixContent + instructionContent.orEmpty()
        } else {
            instructionContent
        }

    }

    /**
     * FOOTER and START share the value 1, so a field holding these codes cannot tell them apart.
     */
    companion object {

        const val ITEM = 0        //条目

        const val FOOTER = 1

        const val START = 1

        const val END = 2

        /**
         * 暂停
         */
        const val PAUSE = 3
    }

}
