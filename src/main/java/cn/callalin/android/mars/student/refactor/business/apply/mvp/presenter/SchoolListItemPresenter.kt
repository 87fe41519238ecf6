/*
 * Fills one school row of the sign-up list from a SchoolListItemModel and wires up its taps. bind
 * passes the model to bindSchoolListItem, which writes the name, logo, festival image, score,
 * badge, area and distance, first course and price, campaigns, tags, rate or rank text, select
 * indicator and recent-inquiry lines. It then installs the row click listener using the course id
 * that bindCourse returned. A tap goes to the activity callback when the model has a select state,
 * to course detail when jumpType is 1, and to school detail otherwise. The model's
 * isShowBottomActivity flag is shared by the campaign binding and the arrow toggle, and most steps
 * set visibility in both branches so a rebind leaves nothing from the previous model.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import android.view.animation.AnimationUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.mars.student.refactor.business.school.model.SelectStateModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import callback.Callback
import app.booking.StatLogger
import jiakaokeyi.app.good.R
import org.jetbrains.anko.imageResource
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * 报名首页,驾校列表Item
 */
class SchoolListItemPresenter(view: SchoolListItemView, private val logString: String?) : BasePresenter<SchoolListItemView, SchoolListItemModel>(view) {

    /**
     * Caps how many tags bindTags passes to tagsView; with 6 labels only the first 4 are shown.
     */
    private val maxTagCount = 4

    /**
     * Read only when the row is tapped in select mode; if it is null, such a tap only records the
     * tracking event.
     */
    private var activityClickListener: Callback<Unit>? = null
    override fun bind(model: SchoolListItemModel?) {
        bindSchoolListItem(model)
    }

    /**
     * The listener is fetched at click time through getActivityClickListener, so it may be set
     * before or after binding.
     */
    fun setActivityClickListener(listener: Callback<Unit>?) {
        this.activityClickListener = listener
    }

    fun getActivityClickListener(): Callback<Unit>? = activityClickListener

    /**
     * A null model leaves the view untouched.
     */
    fun bindSchoolListItem(model: SchoolListItemModel?) {
        if (model != null) {
            with(view) {
                name.isSelected = true
                name.isFocusable = true
                ivFestival.loadFestival(model.evtetecListActivityImage, Festival.SCHOOL_LIST)
                avatar.loadImage(model.logo, R.drawable.evtetec__bg_morentu)
                name.text = model.name
                bindScore(model) //评分
                bindAuthentication(model)//认证
                bindDistance(model)//距离
                // The id is kept because the click listener needs it; it is 0 when the model has
                // no courses.
                val courseId = bindCourse(model)

                bindBottomActivities(model)
                // This runs after bindCourse so the listener closes over the course id it
                // returned.
                bindClickListener(model, courseId)
            }


            // 标签
            bindTags(model)

            // 通过率
            bindPassingRate(model)

            // 选中状态
            bindSelectState(model)

            bindRecentInquiry(model)
        }
    }

    /**
     * The two lines are independent: each is shown only when its own string is non-empty.
     */
    private fun bindRecentInquiry(model: SchoolListItemModel) {
        val view = view
        if (StringUtils.isNotEmpty(model.latestTargetClueTime)) {
            view.tvRecentInquiry.visibility = View.VISIBLE
            view.tvRecentInquiry.text = "最新报名：" + model.latestTargetClueTime
        } else {
            view.tvRecentInquiry.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(model.cooperatorComment)) {
            view.tvSchoolTalk.visibility = View.VISIBLE
            view.tvSchoolTalk.text = model.cooperatorComment
        } else {
            view.tvSchoolTalk.visibility = View.GONE
        }
    }

    private fun bindClickListener(model: SchoolListItemModel, courseId: Long) {
        val view = view

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tracking runs for every tap, before the branch is chosen.
                trackRecommendClick(model)
                // Select mode is checked first, so it overrides jumpType.
                if (model.selectStateModel != null) {
                    getActivityClickListener()?.invoke()
                } else if (model.jumpType == 1) {
                    // Records the source string on the shared InquiryStatusManager instance before
                    // the course screen opens.
                    val queryPriceManager = InquiryStatusManager.getInstance()
                    queryPriceManager.currentSource = "school-classlist-button"
                    StatLogger.logDefaultEvent(logString)
                    // courseId may be 0 here when the model carries no courses.
                    CourseDetailActivity.launch(view.context, courseId, model.evtetecId, InquiryTargetType.SCHOOL, "4")
                } else {
                    openSchoolDetailView(v, model)
                }
            }
        })
    }

    /**
     * Uses only the first course. With type "C1" and class name "X", the label reads "C1 X" and
     * the price is that course's price. With an empty list, the label is hidden, the price shows
     * formatPrice(0), and 0L is returned.
     */
    private fun bindCourse(model: SchoolListItemModel): Long {
        val view = view
        return if (CollectionUtils.isNotEmpty(model.courses)) {
            // The cast assumes the element is a Course; any other type throws ClassCastException.
            val course = model.courses[0] as Course
            val courseId = course.evtetecCourseId
            val className = course.courseClassName
            val carType = course.type
            view.tvCourse.text = CommonUtils.format("%s %s", carType, className)
            view.tvCourse.visibility = View.VISIBLE
            view.price.text = CommonUtils.formatPrice(course.price)
            courseId
        } else {
            view.tvCourse.visibility = View.GONE

            view.price.text = CommonUtils.formatPrice(0)
            0L
        }
    }

    private fun trackRecommendClick(model: SchoolListItemModel) {
        val recommendListPosition = model.recommendListPosition
        // Only positions 1 to 20 inclusive are logged. Position 3 logs "位置详情-第3位-报名首页" with str1
        // set to the school id; positions 0 or 21 log nothing.
        if (1 <= recommendListPosition && 20 >= recommendListPosition) {
            val info = HashMap<String, Any?>()
            info.put("str1", model.evtetecId)
            StatLogger.logEventWithCommon("evtetec201605", CommonUtils.format("位置详情-第%d位-报名首页", model.recommendListPosition), info)
        }
    }

    private fun openSchoolDetailView(view: View, model: SchoolListItemModel) {
        // The numeric school id is passed to the detail screen as a string.
        SchoolDetailActivity.launch(view.context, model.evtetecId.toString(), model.from)
        StatLogger.logEvent("evtetec201605", logString)
    }

    /**
     * The indicator shows only for NOT_SELECT (unselected look) and SELECTED (selected look);
     * DISABLE, any other value and null hide it.
     */
    private fun bindSelectState(model: SchoolListItemModel) {
        val view = view
        if (model.selectStateModel == null) {
            view.tvSelect.visibility = View.GONE
        } else {
            when (model.selectStateModel) {
                SelectStateModel.NOT_SELECT -> {
                    view.tvSelect.isSelected = false
                    view.tvSelect.visibility = View.VISIBLE
                }
                SelectStateModel.SELECTED -> {
                    view.tvSelect.isSelected = true
                    view.tvSelect.visibility = View.VISIBLE
                }
                SelectStateModel.DISABLE -> view.tvSelect.visibility = View.GONE
                else -> view.tvSelect.visibility = View.GONE
            }
        }
    }

    /**
     * One TextView serves two sources. Under THROUGHPUT_RATE it shows passingRate; otherwise it
     * shows the rank description. In either case it is hidden when the chosen source is empty or
     * null.
     */
    private fun bindPassingRate(model: SchoolListItemModel) {
        val view = view
        if (model.favor == SelectModel.Favor.THROUGHPUT_RATE) {
            if (StringUtils.isNotEmpty(model.passingRate)) {
                view.tvThroughputRate.visibility = View.VISIBLE
                view.tvThroughputRate.text = model.passingRate
            } else {
                view.tvThroughputRate.visibility = View.GONE
            }

        } else {
            val evtetecIndexRankNum = model.evtetecIndexRankNum
            if (evtetecIndexRankNum != null) {
                view.tvThroughputRate.visibility = View.VISIBLE
                view.tvThroughputRate.text = evtetecIndexRankNum.desc
            } else {
                view.tvThroughputRate.visibility = View.GONE
            }
        }
    }

    /**
     * score
     */
    private fun bindScore(model: SchoolListItemModel) {
        val view = view
        // Locale.CHINA keeps the decimal point a dot; a score of 4.0 shows "4.0分".
        view.score.text = String.format(Locale.CHINA, "%.1f分", model.score)
    }

    /**
     * authentication
     */
    private fun bindAuthentication(model: SchoolListItemModel) {
        val isCooperator = model.isCooperator
        val view = view
        // 显示真实认证又显示资质认证
        if (isCooperator || model.certificationStatus == 1) {
            view.authenticate.visibility = View.VISIBLE
            view.authenticate.imageResource = if (isCooperator) R.drawable.jk_xy_ic_bm_rzz else R.drawable.jk_xy_ic_bm_rz
        } else {
            view.authenticate.visibility = View.GONE
        }
    }

    /**
     * distance
     */
    private fun bindDistance(model: SchoolListItemModel) {
        val view = view
        // 区域＋距离
        val sb = StringBuilder()
        // With county A and distance text B the result is "A  B" (two spaces). If only one is
        // present, it appears alone with no spaces; if both are empty, the view is hidden.
        if (StringUtils.isNotEmpty(model.countyName)) {
            sb.append(model.countyName)
        }
        val distanceStr = CommonUtils.formatDistance(model.distance)
        if (StringUtils.isNotEmpty(distanceStr)) {
            if (StringUtils.isNotEmpty(model.countyName)) {
                sb.append("  ")
            }
            sb.append(distanceStr)
        }
        val distance = sb.toString()
        if (StringUtils.isNotEmpty(distance)) {
            view.distance.visibility = View.VISIBLE
            view.distance.text = distance
        } else {
            view.distance.visibility = View.GONE
        }
    }

    /**
     * bottomActivities
     */
    private fun bindBottomActivities(model: SchoolListItemModel) {
        // Resets to the collapsed state first: old extra campaign views are removed, the container
        // is hidden, the down arrow is restored and the flag is cleared, so each bind starts
        // collapsed whatever the earlier toggle was.
        val view = view
        view.llBottomActivity.removeAllViews()
        view.llBottomActivity.visibility = View.GONE
        view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou)
        model.isShowBottomActivity = false

        // The count decides whether the section and arrow show; the list decides which campaign
        // views are actually built. An arrow appears only when the count is above 1.
        if (model.marketingActivityCount > 0) {
            view.activityRl.visibility = View.VISIBLE//活动
            if (model.marketingActivityCount > 1) {
                view.ivArrow.visibility = View.VISIBLE
            } else {
                view.ivArrow.visibility = View.GONE
            }
            if (CollectionUtils.isNotEmpty(model.marketingActivityList)) {
                val count = model.marketingActivityList.size
                for (index in 0 until count) {
                    val item = model.marketingActivityList[index] as MarketCampaign
                    // Remaining days are shown only when the list is sorted by RECOMMEND.
                    item.isShowRemainingDay = model.favor == SelectModel.Favor.RECOMMEND
                    // The first campaign fills the fixed topActivity; every later one is inflated
                    // into the collapsible container with 10dp bottom padding.
                    if (index == 0) {
                        bindCampaign(view.topActivity, item)
                    } else {
                        val activityItem = ListFavourableItemView.inflateFromParent(view.llBottomActivity)
                        activityItem.setPadding(0, 0, 0, DimensionUtils.dip2px(10.0f))
                        view.llBottomActivity.addView(activityItem)
                        bindCampaign(activityItem, item)
                    }
                }
            }
            // 设置展开／收起事件
            view.ivArrow.setOnClickListener() {
                // The toggle reads and flips the model's flag, so the expanded state lives on the
                // model rather than the view.
                if (model.isShowBottomActivity) {
                    hideBottomActivity(model)
                    StatLogger.logEvent("evtetec201605", "活动抢购-活动收起-报名首页")
                } else {
                    showBottomActivity(model)
                    StatLogger.logEvent("evtetec201605", "活动抢购-活动展开-报名首页")
                }
            }
        } else {
            view.activityRl.visibility = View.GONE
        }
    }

    /**
     * Collapsing hides the container at once, with no animation.
     */
    private fun hideBottomActivity(model: SchoolListItemModel) {
        model.isShowBottomActivity = false
        view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou)
        view.llBottomActivity.visibility = View.GONE
    }

    /**
     * Expanding starts the spurt_in animation, shows the container and switches to the collapse
     * arrow.
     */
    private fun showBottomActivity(model: SchoolListItemModel) {
        model.isShowBottomActivity = true
        val view = view
        view.llBottomActivity.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.spurt_in))
        view.llBottomActivity.visibility = View.VISIBLE
        view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou_shouqi)
    }

    /**
     * tags
     */
    private fun bindTags(model: SchoolListItemModel) {
        val view = view
        // When jumpType is 1, tags come from the first course's courseLabels and stay hidden
        // unless that list is non-empty. Otherwise they come from the labelDetail of the
        // level1Labels entries. Both paths are capped at maxTagCount, so 2 labels show both and 7
        // show 4.
        if (model.jumpType == 1) {
            view.tagsView.visibility = View.GONE
            if (CollectionUtils.isNotEmpty(model.courses)) {
                val course = model.courses[0] as Course?
                if (course != null) {
                    val labels = course.courseLabels
                    if (labels != null && !labels.isEmpty()) {
                        view.tagsView.visibility = View.VISIBLE
                        val size = Math.min(labels.size, maxTagCount)
                        view.tagsView.setTagList(labels.subList(0, size))
                    }
                }
            }
        } else {
            if (CollectionUtils.isNotEmpty(model.level1Labels)) {
                val size = Math.min(model.level1Labels.size, maxTagCount)
                view.tagsView.visibility = View.VISIBLE
                val tagList = ArrayList<String?>()
                for (i in 0 until size) {
                    // The cast assumes each entry is a LabelModel; a null labelDetail is still
                    // added to the list.
                    tagList.add((model.level1Labels[i] as LabelModel).labelDetail)
                }
                view.tagsView.setTagList(tagList)
            } else {
                view.tagsView.visibility = View.GONE
            }

        }
    }

    private fun bindCampaign(view: ListFavourableItemView, campaign: MarketCampaign) {
        // A new ListFavourablePresenter is created for every campaign on every bind, and the given
        // view is what it fills.
        val favorablePresenter = ListFavourablePresenter(view)
        favorablePresenter.bindCampaign(campaign)
    }
}
