/*
 * Fills a ranking banner's title with the school's rank description and makes a click log the rank
 * type and open the ranking page for the matching index type in the school's city.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.ranking.activity.SchoolDetailRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexTypeLookup
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRankView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import app.booking.StatLogger

class SchoolDetailRankPresenter(view: SchoolDetailRankView) : BasePresenter<SchoolDetailRankView, EvteTecDetail>(view) {

    override fun bind(model: EvteTecDetail?) {
        showDetail(model)
    }

    fun showDetail(detail: EvteTecDetail?) {
        if (null == detail) {
            return
        }

        // With no rank info the banner keeps its text and gets no click listener.
        val rankNum = detail.evtetecIndexRankNum ?: return
        view.tvTitle.text = rankNum.desc

        view.setOnClickListener {
            // A null type makes the click a no-op; when the type has no matching index type, the
            // event is still logged but no page opens.
            val type = rankNum.type ?: return@setOnClickListener
            StatLogger.logDefaultEvent("页面-驾校榜单-$type")
            IndexTypeLookup.findSchoolIndexType(rankNum.type)?.apply {
                SchoolDetailRankingActivity.start(view.context, this, detail.cityCode, detail.cityName)
            }
        }
    }
}
