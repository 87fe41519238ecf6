/*
 * View contract that exposes a nullable answer and remark and can clear them.
 */
package inquiry.ui

public interface AnswerInputView {
    fun getQuestionAnswer():String?
    fun getAnswerRemark():String?
    fun clearAnswer()
}
