/*
 * Shows a school survey and submits the answers together with the coach id taken from the
 * arguments. loadData fetches the question list through EvtetecApi, and the result reaches
 * onDataLoaded. There, showQuestions numbers each question, adds an item view for it and binds it
 * to a ResearchItemPresenter. The submit listener reads the same questions list back, so it does
 * nothing until data has been shown.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.os.Bundle
import android.view.View
import school.api.EvtetecApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel
import cn.callalin.android.mars.student.refactor.common.utils.requestForFragment
import cn.callalin.android.mars.student.ui.activity.ResearchActivity
import cn.callalin.android.mars.student.ui.mvp.presenter.ResearchItemPresenter
import cn.callalin.android.mars.student.ui.mvp.view.FragmentResearchView
import cn.callalin.android.mars.student.ui.mvp.view.ResearchItemView
import com.alibaba.fastjson.JSON
import jiakaokeyi.app.good.R
import app.ui.loading.AsyncLoadFragment
import app.booking.StatLogger
import java.util.HashMap

class ResearchFragment : AsyncLoadFragment<Any>() {

    lateinit var view: FragmentResearchView
    private var questions: List<QuestionModel>? = null
    private var coachId = 0L

    override fun onDataLoaded(data: Any?) {
        // Relies on loadData returning the list from loadQuestions; a null result adds no items.
        showQuestions(data as List<QuestionModel>?)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun loadData(): Any? {
        return loadQuestions()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        StatLogger.logDefaultEvent("页面-驾校小调查")

        // view is lateinit and set here, and showQuestions uses view.llContent, so this must run
        // before any data is shown.
        view = contentView.findViewById<View>(R.id.content_view) as FragmentResearchView
        arguments?.let {
            // Without arguments, coachId stays 0 and is submitted as 0.
            coachId = it.getLong(ResearchActivity.ResearchLauncher.getCoachIdKey())
        }
        view.tvSubmit.setOnClickListener(SubmitClickListener())
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun loadQuestions(): List<QuestionModel>? {
        return EvtetecApi().getQuestionList()
    }

    protected fun showQuestions(questions: List<QuestionModel>?) {
        this.questions = questions

        questions?.forEachIndexed { index, model ->
            model.num = index + 1

            val itemView = ResearchItemView.inflateFromParent(view.llContent)
            view.llContent.addView(itemView)

            // Presenters are not kept; the answers are read later from each model's selectIndex.
            val researchItemPresenter = ResearchItemPresenter(itemView)
            researchItemPresenter.bindQuestion(model)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_research
    }

    private inner class SubmitClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            StatLogger.logDefaultEvent("驾校小调查-提交")

            // A null or empty list stops the submission silently.
            questions?.let {
                if (it.isEmpty()) {
                    return
                }

                val map = HashMap<String, String>()
                it.forEachIndexed { questionIndex, questionModel ->
                    if (questionModel.selectIndex == -1) {
                        UiThreadUtils.toast("请完成所有题目")
                        return
                    }
                    // Answers are keyed by question id. For example, question 12 with option 2
                    // selected becomes "12" -> "2", and the map is sent as one JSON object. If two
                    // questions share an id, the later selection wins.
                    map[questionModel.questionId.toString()] = questionModel.selectIndex.toString()
                }

                requestForFragment( {
                    EvtetecApi().submitAnswer(JSON.toJSONString(map), coachId)
                }, { result ->
                    if (result == true) {
                        UiThreadUtils.toast("感谢您参与调查")
                        activity?.finish()
                    }
                })
            }
        }
    }
}
