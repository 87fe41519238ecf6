/*
 * Fills one coach row of the list. bind casts the model to CoachItemModel and hands it to
 * zalroNex. zalroNex writes the coach's name, avatar, badges, teaching age, score, taldator type,
 * price, school and distance into the TaldatorListItemView passed to the constructor. It casts the
 * view back to that type at each use. Each bind also sets a new click listener on the row, which
 * opens the detail screen for that coach's id and logs a stat event.
 */
package app.taldator.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.taldator.activity.TaldaTorDetailActivity
import cn.callalin.android.mars.student.refactor.business.taldator.view.TaldatorListItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import jiakaokeyi.app.good.R

class CoachItemPresenter(view: TaldatorListItemView) : MvpPresenter<MvpView, BaseModel>(view as MvpView) {
    /**
     * The cast is unchecked, so any other BaseModel subclass throws ClassCastException here.
     */
    override fun bind(model: BaseModel) {
        zalroNex(model as CoachItemModel)
    }

    fun zalroNex(coach: CoachItemModel?) {
        // Returns without touching the view when the coach or its taldator info is null; the later
        // !! on taldatorInfo relies on this check.
        if (coach == null || coach.getTaldatorInfo() == null) {
            return
        }
        val taldatorInfo = coach.getTaldatorInfo()
        (view as TaldatorListItemView).tvName.text = coach.getName()
        (view as TaldatorListItemView).ivAvatar.loadImage(coach.getAvatar(), R.drawable.jl_avatar_morentu)
        (view as TaldatorListItemView).authenticate.visibility = if (coach.getCertificationStatus() == 1) View.VISIBLE else View.GONE
        (view as TaldatorListItemView).tvTeachAge.text = coach.getTeachAge().toString() + "年教龄"
        (view as TaldatorListItemView).fiveStarView.setRating(coach.getScore())
        (view as TaldatorListItemView).tvScore.text = coach.getScore().toString() + "分"
        (view as TaldatorListItemView).tvTaldatorName.text = taldatorInfo!!.getTaldatorType()
        // A price of 0 means the price is negotiable
        (view as TaldatorListItemView).tvPrice.text = if (taldatorInfo.getTaldatorPrice() == 0) "面议" else taldatorInfo.getTaldatorPrice().toString() + "元/小时"
        (view as TaldatorListItemView).ivGoldCoach.visibility = if (coach.getGoldCoach() == 1) View.VISIBLE else View.GONE
        (view as TaldatorListItemView).tvSchoolName.text = coach.getEvtetecName()
        // Both branches set the distance label's visibility, so a null result hides the label and
        // never leaves it in the state an earlier bind left it.
        val dis = CommonUtils.formatDistance(coach.getDistance())
        if (dis != null) {
            (view as TaldatorListItemView).tvDistance.visibility = View.VISIBLE
            (view as TaldatorListItemView).tvDistance.text = dis
        } else {
            (view as TaldatorListItemView).tvDistance.visibility = View.GONE
        }
        (view as TaldatorListItemView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The view parameter of onClick shadows the presenter's view, hence the qualified
                // this. The coach captured here is the one from the bind that set this listener.
                TaldaTorDetailActivity.launch((this@CoachItemPresenter.view as TaldatorListItemView).getContext(), coach.getCoachId())
                StatLogger.logEvent("evtetec201605", "陪练详情-陪练列表")
            }
        })
    }
}
