/*
 * Fills the coach detail header view from a CoachDetailModel: bind passes the model to
 * zalroNexDetail, which sets the badge images, avatar, name, score, student count, star rating,
 * activity and festival images and tag lists. The private bind helpers each own one part of the
 * header and choose between VISIBLE and GONE from model flags. The score row and the phone icon
 * get click listeners that first log a stat event, with a label that depends on isMyCoach, and
 * then open the comment list or start a call.
 */
package coach.detail

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailHeaderView
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.activity.CommentListActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.util.ArrayList
import java.util.Locale
import jiakaokeyi.app.good.R

/**
 * 教练详情-头部信息 Presenter
 */
class CoachDetailHeaderPresenter(view: CoachDetailHeaderView) : BasePresenter<CoachDetailHeaderView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel) {
        zalroNexDetail(model)
    }

    /**
     * A null model returns without touching the view, so every field keeps what was bound before.
     */
    fun zalroNexDetail(model: CoachDetailModel?) {
        if (model != null) {
            view.ivEvtetecStar.visibility = if (model.evtetecStar == 1) View.VISIBLE else View.GONE
            view.avatar.displayImage(model.avatar, R.drawable.jl_avatar_morentu)
            //教练的名字
            view.tvName.text = model.name
            bindAuthenticate(model)
            view.ivAuthenticate.visibility = if (model.certificationStatus == 1) View.VISIBLE else View.GONE

            bindScore(model)

            view.tvStudentNum.text = CommonUtils.formatCount(model.studentCount) + "学员"
            view.fiveStarView.setRating(model.score)
            bindPhone(model)
            //学车街活动
            if (model.xuechejie != null && model.xuechejie) {
                view.ivActivity.visibility = View.VISIBLE
                view.ivActivity.displayImage(model.xuechejieIconUrl, -1)
            } else {
                view.ivActivity.visibility = View.GONE
            }
            view.ivFestival.loadFestival(model.coachDetailActivityTitleImage, Festival.COACH_DETAIL_NAME)
            bindTags(model)

            if (model.goldCoach == 1) {//金牌教练
                view.ivJcjl.visibility = View.VISIBLE
            } else {
                view.ivJcjl.visibility = View.GONE
            }
        }
    }


    /**
     * A null or empty label list hides the tag view; otherwise the labels' names are shown in
     * their list order.
     */
    private fun bindTags(model: CoachDetailModel) {
        val labels = model.labels
        if (labels != null && labels.isNotEmpty()) {
            val list = labels.map { it.name }
            view.tags.setTagList(list)
            view.tags.visibility = View.VISIBLE
        } else {
            view.tags.visibility = View.GONE
        }
    }

    /**
     * Only certificationStatus 1 shows the badge and the three fixed document tags; every other
     * value hides both.
     */
    private fun bindAuthenticate(model: CoachDetailModel) {
        if (model.certificationStatus == 1) {
            view.ivAuthenticate.visibility = View.VISIBLE
            val authTagList = ArrayList<String>()
            authTagList.add("身份证")
            authTagList.add("驾驶证")
            authTagList.add("行驶证")
            view.tagsAuthenticate.visibility = View.VISIBLE
            view.tagsAuthenticate.setTagList(authTagList)
        } else {
            view.ivAuthenticate.visibility = View.GONE
            view.tagsAuthenticate.visibility = View.GONE
        }
    }

    private fun bindScore(model: CoachDetailModel) {
        // The score is shown with one decimal, e.g. 4.66 becomes "4.7分", and Locale.CHINA fixes
        // the separator as a dot.
        view.tvScore.text = String.format(Locale.CHINA, "%.1f分", model.score)
        // The listener is attached only for scores strictly above 3.0, so a score of exactly 3.0
        // leaves the row without a click action.
        if (model.score > 3.0f) {
            view.llScore.setOnClickListener {
                openCommentList(model)
            }
        }
    }

    /**
     * Both branches log the same event id and differ only in the page label, then the comment list
     * opens for this model.
     */
    private fun openCommentList(model: CoachDetailModel) {
        if (model.isMyCoach) {
            StatLogger.logEvent("evtetec201605", "查看全部-顶部评价-我的教练详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "查看全部-顶部评价-教练详情页")
        }
        CommentListActivity.startForCoach(view.context, model)
    }

    /**
     * The icon is visible only for a non-empty phoneList, but the listener is set either way.
     */
    private fun bindPhone(model: CoachDetailModel) {
        if (model.phoneList != null && model.phoneList.isNotEmpty()) {
            view.ivPhone.visibility = View.VISIBLE
        } else {
            view.ivPhone.visibility = View.GONE
        }
        view.ivPhone.setOnClickListener {
            if (model.isMyCoach) {
                StatLogger.logEvent("evtetec201605", "电话-我的教练详情页")
            } else {
                StatLogger.logEvent("evtetec201605", "电话-教练详情页")
            }
            // The list is checked again on click, so an empty or null list only logs the event and
            // places no call; otherwise the first number is the primary request, with the coach id
            // passed as a string.
            if (CollectionUtils.isNotEmpty(model.phoneList)) {
                PhoneCallHelper.callPhoneList(ArrayList(model.phoneList),
                        PhoneCallRequest(model.phoneList[0], "baa97c8e-8d31-4bf3-b4ce-626c7f2db079",
                                "教练详情页", model.coachId.toString()))
            }
        }
    }

}
