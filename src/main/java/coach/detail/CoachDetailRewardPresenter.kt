/*
 * Shows how often the coach has been rewarded, with a matching hint line, and makes the whole view
 * open the reward screen for this coach while logging a stat event.
 */
package coach.detail

import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRewardView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import app.booking.StatLogger

/**
 * @功能: 打赏的
 */
class CoachDetailRewardPresenter(view: CoachDetailRewardView) : MvpPresenter<CoachDetailRewardView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindReward(model as CoachDetailModel?)
    }

    fun bindReward(model: CoachDetailModel?) {
        if (model == null) return

        val rankModel = model.giftRewardRank
        // A missing rank or a count of zero or less falls to the empty-state texts; a count of 3
        // shows "已收到3次打赏".
        if (rankModel != null && rankModel.giftRewardCount > 0) {
            view.tvRewardTimes.text = "已收到" + rankModel.giftRewardCount + "次打赏"
            view.tvRemind.text = "收到打赏越多，受欢迎程度越高哦~"
        } else {
            view.tvRewardTimes.text = "暂无人打赏"
            view.tvRemind.text = "快给教练送花花，成为打赏第一人~"
        }
        // The listener keeps this model, so a tap launches the reward screen with this model's
        // coachId.
        view.setOnClickListener {
            RewardCoachActivity.launch(view.context, model.coachId)
            StatLogger.logEvent("evtetec201605", "打赏-教练详情页")
        }
    }
}
