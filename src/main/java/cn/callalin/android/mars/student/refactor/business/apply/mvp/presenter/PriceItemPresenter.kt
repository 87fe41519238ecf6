/*
 * Fills a PriceItemView row from a PriceModel and sets its click handlers, choosing one of two
 * layouts. For a commercial advisor it hides the row's children and shows only the coach strip
 * with the advisor's name, inquiry time and a fixed notice. For a school it fills the logo, name,
 * address, score, price, distance, coach and phone. In that case it also wires taps that open the
 * comment, course, map, coach or school screens and log a stat event. bind only forwards to
 * fillView, and both branches end by attaching the same long-click handler.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import android.view.ViewGroup
import app.booking.StatLogger
import app.rankfirst.PriceListAdapter
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.PriceItemView
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailBaiduMapActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.utils.AppNavigator
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.activity.CommentListActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class PriceItemPresenter(view: PriceItemView, private val inquiryListener: PriceListAdapter.OnChooseListener?,
                         private val longClickListener: View.OnLongClickListener?) : BasePresenter<PriceItemView, PriceModel>(view) {

    /**
     * A null model reaches fillView and leaves the view and its listeners exactly as they were.
     */
    override fun bind(model: PriceModel?) {
        fillView(model)
    }

    fun fillView(model: PriceModel?) {
        if (model != null) {
            if (model.isCommercialAdvisor) {
                // 学车顾问，直接展示教练信息
                for (i in 0 until view.childCount) {
                    // Every direct child is hidden first; the lines below turn the coach strip,
                    // the notice text and the divider back on.
                    val child = view.getChildAt(i)
                    child.visibility = View.GONE
                }

                view.rlCoach.visibility = View.VISIBLE
                view.coachAvatar.loadImage(model.commercialAdvisorAvatar, R.drawable.jl_avatar_morentu)
                val evtetecInfo = model.evtetecInfo
                if (evtetecInfo != null) {
                    // When evtetecInfo is null, tvCoachName is not set and keeps whatever text it
                    // held before.
                    view.tvCoachName.text = "${model.commercialAdvisorName} ${evtetecInfo.cityName}学车顾问"
                }
                // The time label is only written when the model carries a non-zero inquiry time.
                bindInquiryTime(model)
                view.ivPhone.visibility = View.GONE

                view.tvFavourable.visibility = View.VISIBLE
                view.tvFavourable.text = "已提交“城市学车顾问”服务咨询"
                view.commonDivider.visibility = View.VISIBLE

                // The cast requires the row's parent to give rlCoach MarginLayoutParams; any other
                // params type throws ClassCastException here.
                val layoutParams = view.rlCoach.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = 0
                view.rlCoach.layoutParams = layoutParams
            } else {
                // 报名驾校
                view.schoolLogo.loadImage(model.evtetecLogo, R.drawable.evtetec__bg_morentu)
                // Only a certification status of exactly 1 shows the badge; every other value
                // hides it.
                view.ivAuthenticate.visibility = if (model.evtetecCertificationStatus == 1) View.VISIBLE else View.GONE
                view.tvSchoolName.text = model.evtetecName
                view.tvSchoolAddress.text = model.evtetecAddress
                // The score and its label sit on two lines, so a score of 4.5 displays as 4.5
                // above 评分.
                view.tvScore.text = model.evtetecScore.toString() + "\n评分"

                bindPrice(model)
                bindDistance(model)
                bindInquiryTime(model)
                zalroNexInfo(model)
                bindPhoneAction(model)

                // One detail object is built per bind and captured by the score, price and
                // distance click handlers below.
                val detail = buildSchoolDetail(model)

                // 驾校评论
                view.tvScore.setOnClickListener {
                    CommentListActivity.startForSchool(view.context, detail)
                    StatLogger.logEvent("evtetec201605", "报名咨询中-评分")
                }

                // 驾校课程
                view.tvPrice.setOnClickListener {
                    ShowAllCourseActivity.launchForEvtetec(view.context, model.evtetecId, detail.name, "school-classlist-button", 0)
                    StatLogger.logEvent("evtetec201605", "报名咨询中-价格")
                }

                // 驾校详情地图
                view.tvDistance.setOnClickListener {
                    SchoolDetailBaiduMapActivity.launch(view.context, detail)
                    StatLogger.logEvent("evtetec201605", "报名咨询中-距离")
                }

                // 点击条目，有教练时打开教练详情，否则打开驾校详情
                view.setOnClickListener {
                    // Any coachId of zero or less falls through to the school screen, which
                    // receives the school id as a string.
                    if (model.coachId > 0) {
                        CoachDetailActivity.launch(view.context, model.coachId)
                    } else {
                        SchoolDetailActivity.launch(view.context, model.evtetecId.toString())
                    }
                }

                // This runs last in the school branch, so it decides the final visibility of
                // tvFavourable for school rows.
                updateFavourableAndVisit(model)
            }

            // The model is stored in the view's tag so the shared long-click listener can read it
            // back from v; the adapter's presenter goes back into the tag afterwards. True is
            // returned even when no listener is set, so the long press is always consumed.
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val presenterTag = v.tag
                    v.tag = model

                    if (longClickListener != null) {
                        longClickListener.onLongClick(v)
                    }
                    v.tag = presenterTag

                    return true
                }
            })
        }
    }

    /**
     * The notice shows only for a non-empty activityPrivilegeDesc, and the visit label only for
     * dataType 6. The separator line shows when either one does, so an empty description with
     * dataType 6 shows the visit label and the line.
     */
    private fun updateFavourableAndVisit(model: PriceModel) {
        if (StringUtils.isNotEmpty(model.activityPrivilegeDesc)) {
            view.tvFavourable.visibility = View.VISIBLE
            view.tvFavourable.text = model.activityPrivilegeDesc
        } else {
            view.tvFavourable.visibility = View.GONE
        }

        view.tvVisitSchool.visibility = if (model.dataType == 6) View.VISIBLE else View.GONE
        view.line.visibility = if (StringUtils.isNotEmpty(model.activityPrivilegeDesc) || model.dataType == 6) View.VISIBLE else View.GONE
    }

    /**
     * 构造到跳转到驾校的相关数据
     */
    private fun buildSchoolDetail(model: PriceModel): EvteTecDetail {
        // Only name, score (as a Float), address and school id are copied; other fields keep their
        // EvteTecDetail defaults.
        val detail = EvteTecDetail()

        detail.name = model.evtetecName
        detail.score = model.evtetecScore.toFloat()
        detail.address = model.evtetecAddress
        detail.evtetecId = model.evtetecId

        return detail
    }

    private fun bindPhoneAction(model: PriceModel) {
        // With no inquiryListener the tap does nothing. A null phone shows a toast, and otherwise
        // the listener gets a one-element list and baomingId as a string.
        view.ivPhone.setOnClickListener {
            val listener = inquiryListener
            if (listener != null) {
                val list = ArrayList<String>()
                val phone = model.phone
                if (phone == null)
                    UiThreadUtils.toast("该驾校暂无联系电话")
                else {
                    list.add(phone)
                    listener.onItemsChosen(list, model.baomingId.toString())
                }
            }
        }
    }

    /**
     * The coach strip shows the offering user; when coachId is zero or less no click listener is
     * attached here.
     */
    private fun zalroNexInfo(model: PriceModel) {
        view.coachAvatar.loadImage(model.offerUserAvatar, R.drawable.jl_avatar_morentu)
        view.tvCoachName.text = model.offerUserName
        // 点击教练部分进入教练详情页
        if (model.coachId > 0) {
            view.rlCoach.setOnClickListener {
                AppNavigator.openCoachDetail(view.context, model.coachId)
                StatLogger.logEvent("evtetec201605", "教练详情-推荐中")
            }
        }
    }

    private fun bindInquiryTime(model: PriceModel) {
        // Zero is treated as no inquiry time, and the label keeps its previous text.
        if (model.inquiryTime != 0L) {
            // The pattern has no year and uses a 24-hour clock, so a time renders as month-day
            // then hour:minute.
            val sdfFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
            view.tvTime.text = "咨询时间：" + sdfFormat.format(model.inquiryTime)
        }
    }

    private fun bindDistance(model: PriceModel) {
        // When CommonUtils returns an empty string, both the distance text and its divider line
        // are hidden.
        val distance = CommonUtils.formatDistance(model.evtetecDistance)
        if (StringUtils.isNotEmpty(distance)) {
            view.tvDistance.text = distance + "\n距离"
            view.lineDistance.visibility = View.VISIBLE
            view.tvDistance.visibility = View.VISIBLE
        } else {
            view.tvDistance.visibility = View.GONE
            view.lineDistance.visibility = View.GONE
        }
    }

    private fun bindPrice(model: PriceModel) {
        val evtetecPrice = model.evtetecPrice
        // A positive price gets a full-width yen sign in front and the 价格 label on a second line;
        // zero or a negative price shows 面议 instead.
        view.tvPrice.text = if (evtetecPrice > 0) "\uffe5" + evtetecPrice + "\n价格" else "面议\n价格"
    }
}
