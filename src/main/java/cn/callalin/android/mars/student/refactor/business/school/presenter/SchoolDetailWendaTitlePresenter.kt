/*
 * Renders the header of a school's question-and-answer section and opens the full topic list when
 * it is tapped. The count in the heading is the size of the topic list passed at construction. If
 * that list is null the title text is left untouched, but the click handler is still installed
 * whenever the detail is non-null.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaTitleView
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.system.MyApplication
import saturn.SaturnManager
import stat.StatLogger

class SchoolDetailWendaTitlePresenter(view: SchoolDetailWendaTitleView, private val topics: List<TopicListJsonData>?) : BasePresenter<SchoolDetailWendaTitleView, EvteTecDetail>(view) {
    /**
     * Passed as the last argument of openTopicList and never changed.
     */
    private val maxShowCount = 6

    override fun bind(model: EvteTecDetail?) {
        renderDetail(model)
    }

    fun renderDetail(detail: EvteTecDetail?) {
        if (detail == null) {
            return
        }
        // With three topics the heading reads with "（3）". An empty list shows "（0）".
        topics?.let {
            view.tvTitle.text = "驾校问答（" + it.size + "）"
        }
        view.setOnClickListener {
            SaturnManager.getInstance().openTopicList(view.context, 34096, detail.code.toLong(), detail.name, false, maxShowCount)

            reportEvent("驾校详情问答模块-点击标题栏查看更多", detail)
            StatLogger.logEvent("evtetec201605", "驾校问答-查看全部-驾校详情页")
        }
    }

    private fun reportEvent(eventName: String, detail: EvteTecDetail) {
        val app = MyApplication.getInstance()
        val code = app.setting.schoolCode
        // Same rule as the item row: only "-1" or "0" make this "false".
        val hasSchool = code != "-1" && code != "0"
        SaturnManager.getInstance().logEvent(eventName, detail.evtetecId.toString(), hasSchool.toString())
    }
}
