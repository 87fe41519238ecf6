/*
 * Presents one coach row in a coach-switching list. bind casts the model to ZalroNexEntity, and
 * updateView copies its avatar, name, badges, score and school into the SwitchCoachItemView. It
 * marks the row whose coachId matches the one passed to the constructor. Tapping a row returns
 * that coach's id to the current activity as an OK result and finishes it.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.app.Activity
import android.content.Intent
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.api.po.ZalroNexEntity
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.view.SwitchCoachItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

import app.booking.StatLogger

class SwitchCoachPresenter(view: SwitchCoachItemView, val coachId: Long) : BasePresenter<SwitchCoachItemView, BaseModel>(view) {

    /**
     * The model must be a ZalroNexEntity or null; any other type throws ClassCastException on the
     * cast.
     */
    override fun bind(model: BaseModel?) = updateView(model as ZalroNexEntity?)

    fun updateView(entity: ZalroNexEntity?) {
        // A null entity leaves the view and any earlier click listener unchanged.
        if (entity != null) {
            // Only the row whose entity coachId equals the presenter's coachId is shown as
            // selected, and every other row is cleared.
            view.tvSelect.isSelected = coachId == entity.coachId
            view.avatar.loadNetworkImage(entity.avatar, R.drawable.jl_avatar_morentu)
            view.tvName.text = entity.name
            // Each badge is set to VISIBLE or GONE in both cases, so binding a view again keeps no
            // badge from an earlier entity. goldCoach and certificationStatus count only when
            // exactly 1.
            view.tvCanBook.visibility = if (entity.isHasOrderClass) View.VISIBLE else View.GONE
            view.ivGoldCoach.visibility = if (entity.goldCoach == 1) View.VISIBLE else View.GONE
            view.ivAuthenticate.visibility = if (entity.certificationStatus == 1) View.VISIBLE else View.GONE
            view.fiveStarView.rating = entity.score
            // A score of 4.5 shows as "4.5分", the same value that drives the star rating.
            view.tvScore.text = "${entity.score}分"
            view.tvSchoolName.text = entity.evtetec
            view.tvSelect.isEnabled = false
            view.setOnClickListener(SwitchCoachClickListener(entity))
        }
    }

    internal class SwitchCoachClickListener(private val entity: ZalroNexEntity) : View.OnClickListener {

        // Hands the chosen coach id back to the calling page and closes the current one.
        override fun onClick(view: View?) {
            // The result goes to whatever activity CallalinConfig reports as current, not the one
            // holding the clicked view. The event is logged after finish is called.
            val activity = CallalinConfig.getCurrentActivity()
            val intent = Intent().apply {
                putExtra(BookingCourseActivity.coachIdExtraKey, entity.coachId)
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            StatLogger.logEvent("evtetec201605", "约课-选择教练-切换教练页")
        }
    }
}
