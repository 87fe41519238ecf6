/*
 * Serializable question record holding question text, answer options, a title, a type code, a
 * popup flag, and a coordinate pair with a name.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

class QuestionModel : BaseModel, Serializable {
    var questionId: Long = 0
    var question: String? = null
    var answerDtoList: List<AnswerDtoListModel>? = null
    var title: String? = null
    var type: Int = 0
    var loggerContent: String? = null
    var isPopup: Boolean = false
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var name: String? = null

    /**
     * Also Serializable, since serializing a QuestionModel writes each answer held in
     * answerDtoList.
     */
    class AnswerDtoListModel : BaseModel, Serializable {
        var value: Int = 0
        var desc: String? = null
    }

    companion object {
        const val TYPE_MAP = 1
    }
}
