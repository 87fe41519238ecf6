/*
 * Fills one question-and-answer row on a school detail page from the TopicListJsonData given at
 * construction. The EvteTecDetail passed to bind is used only to guard rendering and to tag the
 * click report. renderDetail shows the topic's title, falling back to its content when the title
 * is empty, plus the comment count. A click opens the topic detail through SaturnManager and then
 * logs the click to three event sinks. When either the detail or the topic is null nothing is
 * written, so the row keeps what it showed before.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaItemView
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.system.MyApplication
import saturn.SaturnManager
import stat.StatLogger
import statistics.EventStatistics

class SchoolDetailWendaItemPresenter(view: SchoolDetailWendaItemView,
                                     private val topicListJsonData: TopicListJsonData?) : BasePresenter<SchoolDetailWendaItemView, EvteTecDetail>(view) {

    override fun bind(model: EvteTecDetail) {
        renderDetail(model)
    }

    fun renderDetail(detail: EvteTecDetail?) {
        if (detail == null || topicListJsonData == null) {
            return
        }
        view.tvContent.text = if (StringUtils.isEmpty(topicListJsonData.title)) topicListJsonData.content else topicListJsonData.title
        view.tvWendaNum.text = "${topicListJsonData.commentCount}个问答"
        // The listener captures this call's detail, so each bind replaces the previous listener
        // and reports the latest school's id.
        view.setOnClickListener {
            SaturnManager.getInstance().openTopicDetail(CallalinConfig.getContext(), topicListJsonData.topicId)
            reportEvent("驾校详情问答模块-点击话题", detail)
            EventStatistics.onEvent("话题列表-点击话题")
            StatLogger.logEvent("evtetec201605", "驾校问答-问题详情-驾校详情页")
        }
    }

    private fun reportEvent(eventName: String, detail: EvteTecDetail) {
        val app = MyApplication.getInstance()
        val code = app.setting.schoolCode
        // hasSchool is false only when the stored code is exactly "-1" or "0". For example, "0"
        // sends "false" and any other value sends "true".
        val hasSchool = code != "-1" && code != "0"
        SaturnManager.getInstance().logEvent(eventName, detail.evtetecId.toString(), hasSchool.toString())
    }
}
