/*
 * Loads the inquiry questions for the view and serialises the user's picks. clearAnswer requests
 * the question list through the shared request helper, passes it to the view and stores it. Both
 * getters read that stored list, so they return null until a load has succeeded. Unanswered
 * questions count as option 0 in both outputs.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.presenter

import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryConfirmModel
import inquiry.ui.AnswerInputView
import inquiry.ui.InquiryConfirmView2
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import app.api.ApiManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.alibaba.fastjson.JSON

class InquiryConfirmPresenterImpl(private val view: InquiryConfirmView2) : AnswerInputView {
    var list: List<InquiryConfirmModel>? = null

    override fun clearAnswer() {

        MarsCommonUtils.requestForActivity(view.getActivity(),
                {
                    val apiManager = ApiManager.getInstance()
                    val schoolApi = apiManager.service
                    schoolApi.listInquiryQuestions()},
                { list ->
                    view.onConfirmModelsLoaded(list)
                    this@InquiryConfirmPresenterImpl.list = list
                },
                fun(_: String?) {
                    view.onConfirmModelsLoaded(null)
                },
                false)


    }

    override fun getQuestionAnswer(): String? {

        return if (list != null) {
            val list = list ?: return null
            val answers = ArrayList<SelectModel>()

            for (model in list) {

                val selectModel = model.selectModel

                val answer = SelectModel()
                answer.questionCode = model.code

                // Example: codes 3 and 5, with only the first answered at index 2, give the pairs
                // (3, 2) and (5, 0).
                answer.optionIndex = selectModel?.index ?: 0

                answers.add(answer)
            }

            JSON.toJSONString(answers)

        } else null

    }

    override fun getAnswerRemark(): String? {
        return if (list != null) {

            val list = list ?: return null
            val builder = StringBuilder()

            for (model in list) {

                val selectModel = model.selectModel
                // Digits are joined without separators, so picks of 1, none and 2 give "102".
                if (selectModel == null) builder.append(0) else builder.append(selectModel.index)
            }
            builder.toString()
        } else null
    }

    internal inner class SelectModel : BaseModel {
        var questionCode: Int = 0

        var optionIndex: Int = 0
    }
}
