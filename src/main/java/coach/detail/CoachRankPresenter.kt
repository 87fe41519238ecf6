/*
 * Shows the coach's index ranking description and, on tap, opens the ranking screen for that index
 * type in the coach's city. Data flows from the model's coachIndexRankNum through IndexTypeLookup
 * to CoachDetailRankingActivity, with an event logged before the lookup.
 */
package coach.detail

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRankView
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachDetailRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexTypeLookup
import cn.callalin.android.ui.framework.mvp.BasePresenter

import app.booking.StatLogger

class CoachRankPresenter(view: CoachDetailRankView) : BasePresenter<CoachDetailRankView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        if (model != null) {
            val rankNum = model.coachIndexRankNum
            // Without rank data, the text and the click listener are left untouched.
            if (rankNum != null) {
                view.tvContent.text = rankNum.desc
                view.setOnClickListener {
                    val type = rankNum.type
                    // A null type makes the tap do nothing. A type with no matching IndexType is
                    // still logged, but opens nothing because openRanking ignores null.
                    if (type != null) {
                        StatLogger.logDefaultEvent("页面-教练榜单-$type")
                        val it = IndexTypeLookup.findCoachIndexType(type)
                        openRanking(it, model)
                    }
                }
            }
        }
    }

    private fun openRanking(type: IndexType?, model: CoachDetailModel) {
        type?.let {
            CoachDetailRankingActivity.launch(view.context, type, model.cityCode, model.cityName)
        }
    }

}
