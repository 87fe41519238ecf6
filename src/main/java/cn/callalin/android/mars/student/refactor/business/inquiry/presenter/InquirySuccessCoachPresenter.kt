/*
 * Fills a coach card view from a price offer and wires up its detail link. A null offer leaves the
 * view untouched. Otherwise every field is set, and each badge and the teaching age are explicitly
 * shown or hidden for this offer, so a reused view keeps no stale visibility. Tapping the detail
 * link opens the coach page with a fixed source tag and logs a statistics event.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessCoachView
import app.booking.StatLogger
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

class InquirySuccessCoachPresenter(private val coachView: InquirySuccessCoachView)
    : BasePresenter<InquirySuccessCoachView, BaseModel>(coachView) {

    override fun bind(model: BaseModel?) {
        showOffer(model as PriceOffer?)
    }

    fun showOffer(offer: PriceOffer?) {

        if (offer == null) {
            return
        }
        coachView.tvName.text = offer.name
        coachView.avatar.loadImage(offer.avatar, R.drawable.jl_avatar_morentu)
        coachView.ivAuthenticate.visibility = if (offer.certificationStatus == 1) View.VISIBLE else View.GONE
        // A teaching age of 0 or less hides the text; 3 shows "3年教龄".
        if (offer.teachAge > 0) {
            coachView.tvTeachAge.visibility = View.VISIBLE
            coachView.tvTeachAge.text = offer.teachAge.toString() + "年教龄"
        } else
            coachView.tvTeachAge.visibility = View.GONE

        // Written as an inverted check, but the result is the same: only a goldCoach value of 1
        // shows the sign.
        coachView.goldCoachSign.visibility = if (offer.goldCoach != 1) View.GONE else View.VISIBLE

        coachView.fiveStarView.setRating(offer.score)

        coachView.tvScore.text = offer.score.toString()
        coachView.tvPrice.text = offer.price.toString()
        coachView.tvSchoolName.text = offer.evtetecName
        // Only mirrors the offer's selection; nothing here changes it.
        coachView.tvSelect.isSelected = offer.isSelected

        coachView.tvLookDetail.setOnClickListener {
            CoachDetailActivity.launchWithSource(coachView.getContext(), offer.coachId, "JKBD_COACH_1V1")
            StatLogger.logEvent("evtetec201605", "教练详情-查看详情-推荐1V1教练页")
        }
    }


}
