/*
 * Shows a route card with name, formatted total length, instruction count and user count. On click
 * it opens the exam detail screen for the route id and logs a stat event chosen by the kemu given
 * at construction. The presenter is typed on RouteVoiceModel directly, so bind needs no cast.
 */
package coach.detail

import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceExamDetailActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceExamItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import app.booking.StatLogger

class RouteVoicePresenter(view: Ke3VoiceExamItemView, private val kemu: String?) : BasePresenter<Ke3VoiceExamItemView, RouteVoiceModel>(view) {

    override fun bind(model: RouteVoiceModel?) {
        bindRoute(model)
    }

    fun bindRoute(model: RouteVoiceModel?) {
        if (model != null) {
            view.tvTitle.setText(model.routeName)
            view.tvDistance.setText("全长 " + CommonUtils.formatDistance(model.routeDistance))
            view.tvNum.setText(model.instructionCount.toString() + "条指令")
            view.tvUserNum.setText(model.routeUseCount.toString() + "人使用过")

            // The lambda captures the model bound now, so a later bind with null keeps the old
            // click target.
            view.setOnClickListener {
                CoachVoiceExamDetailActivity.launch(view.context, model.id)
                // Only the exact string "kemu2" picks the first event; null or any other value,
                // including a different case, logs the second.
                if (kemu == "kemu2") {
                    StatLogger.logDefaultEvent("教学语音-语音播放-科二线路")
                } else {
                    StatLogger.logDefaultEvent("教学语音-语音播放-科三线路")
                }
            }
        }
    }
}
