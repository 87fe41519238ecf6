/*
 * Binds one coach in a same-school ranking list: booking badge, avatar with a default image,
 * certification and gold-coach marks, star rating and numeric score, name, and a bound-or-bind
 * control. Coaches already bound show the bound label; others get a bind button whose click goes
 * through zalroNex, which logs an event and opens the personal-information screen for that coach.
 */
package coach.detail

import android.app.Activity
import android.view.View
import cn.callalin.android.mars.student.refactor.business.bind.activity.PersonalInformationActivity
import cn.callalin.android.mars.student.refactor.business.coach.view.SchoolCoachItemView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingModel
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import jiakaokeyi.app.good.R

class SchoolCoachPresenter(view: SchoolCoachItemView) : BasePresenter<SchoolCoachItemView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        renderRanking(model as CoachRankingModel)
    }

    fun renderRanking(ranking: CoachRankingModel?) {
        if (ranking != null) {
            (view as SchoolCoachItemView).tvCanOrder.visibility =
                    if (ranking.isBookCourseSuccess) View.VISIBLE else View.GONE
            (view as SchoolCoachItemView).avatar.displayImage(ranking.avatar, R.drawable.mars__default_avatar)
            (view as SchoolCoachItemView).authenticate.visibility =
                    if (ranking.certificationStatus.toInt() == 1) View.VISIBLE else View.GONE
            (view as SchoolCoachItemView).goldCoachSign.visibility =
                    if (ranking.goldCoach == 1) View.VISIBLE else View.GONE
            (view as SchoolCoachItemView).fiveStarView.setRating(ranking.score)
            (view as SchoolCoachItemView).score.text = ranking.score.toString() + "分"
            (view as SchoolCoachItemView).tvName.text = ranking.name
            // Only the unbound branch sets a click listener; a listener set in an earlier binding
            // stays on tvBind, but the button is hidden here.
            if (ranking.isMyCoach) {
                (view as SchoolCoachItemView).tvBound.visibility = View.VISIBLE
                (view as SchoolCoachItemView).tvBind.visibility = View.GONE
            } else {
                (view as SchoolCoachItemView).tvBound.visibility = View.GONE
                (view as SchoolCoachItemView).tvBind.visibility = View.VISIBLE
                (view as SchoolCoachItemView).tvBind.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        zalroNex(ranking)
                    }
                })
            }
        }
    }

    fun zalroNex(model: CoachRankingModel) {
        StatLogger.logEvent("evtetec201605", "绑定教练-绑定同校教练-绑定")
        // The item view's context is cast to Activity, so the view must be hosted by an Activity
        // or this call throws ClassCastException.
        PersonalInformationActivity.startWithCoachId((view as SchoolCoachItemView).context as Activity, 0, model.name, model.coachId)
    }
}
