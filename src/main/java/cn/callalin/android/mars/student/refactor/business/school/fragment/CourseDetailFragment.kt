/*
 * Shows one course's details, loaded by the id passed in the fragment arguments, and lets the user
 * send an inquiry about it. onInflated reads the arguments and wires the two inquiry buttons.
 * loadData fetches the course through EvtetecApi, and the result comes back through onDataLoaded,
 * which fills the view. Either the school card or the coach card is filled, chosen by inquiryType.
 * The click listeners read the loaded model kept in courseDetailModel. They also share the inquiry
 * source held in InquiryStatusManager, which both this fragment and the buttons rewrite.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.CourseDetailModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.CourseRecommendPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.CourseDetailMoreRecommendView
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentCourseDetailView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import app.booking.StatLogger
import app.ui.loading.AsyncLoadFragment
import school.api.EvtetecApi

import java.util.Locale

import jiakaokeyi.app.good.R

/**
 * 课程详情界面
 */
class CourseDetailFragment : AsyncLoadFragment<Any>() {

    /**
     * Passed to every submitInquiry call and logged as "str1" on school sign-up clicks. It stays 0
     * when the arguments carry no "inquiryId", because getLong defaults to 0.
     */
    private var inquiryId: Long = 0
    /**
     * Picks the branch for the remind view, the title card and the sign-up analytics. Only SCHOOL
     * takes the school path; any other value, including null, takes the coach path.
     */
    private var inquiryType: InquiryTargetType? = null
    /**
     * Read from the "course" argument and sent as a decimal string by fetchCourseDetail, so a
     * missing argument requests course "0".
     */
    private var courseId: Long = 0
    /**
     * Only the value "4" changes the shared inquiry source in initArguments.
     */
    private var source: String? = null

    private lateinit var courseDetailView: FragmentCourseDetailView
    /**
     * Set only once a non-null model is bound. Until then both buttons submit inquiries without a
     * target type or school name.
     */
    private var courseDetailModel: CourseDetailModel? = null
    /**
     * Snapshot of the shared source taken at the end of initArguments. The sign-up button writes
     * it back because the inquirySchool button overwrites the shared source with a fixed value.
     */
    private var queryPriceInfo: String? = null

    override fun getLayoutResId(): Int = R.layout.fragment_course_detail

    override fun getStatName(): String = "班型详情"

    /**
     * Exceptions declared here are the ones the EvtetecApi call in fetchCourseDetail can raise.
     */
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun loadData(): Any = fetchCourseDetail()

    /**
     * courseDetailView must be assigned before initArguments and bindClickListeners run, because
     * both touch it. Reading the lateinit field earlier would throw.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        courseDetailView = findViewById(R.id.course_detail_view) as FragmentCourseDetailView
        initArguments()

        bindClickListeners()
        StatLogger.logEvent("evtetec201605", "页面-班型详情")
        courseDetailView.tvSignUp.text = "免费咨询"
    }

    /**
     * Example: with source "4" and a current source of "abc", the shared source becomes "4:abc",
     * and queryPriceInfo then captures "4:abc". A null current source gives "4:null", because
     * Kotlin string concatenation renders null as "null".
     */
    private fun initArguments() {
        arguments?.run {
            courseId = getLong("course")
            inquiryId = getLong("inquiryId")
            inquiryType = getSerializable("inquiryType") as InquiryTargetType
            source = getString("source")
        }
        if (inquiryType == InquiryTargetType.SCHOOL) {
            courseDetailView.remind.visibility = View.VISIBLE
        }

        if ("4" == source) {
            val currentSource = InquiryStatusManager.getInstance().currentSource
            InquiryStatusManager.getInstance().currentSource = source + ":" + currentSource
        }
        queryPriceInfo = InquiryStatusManager.getInstance().currentSource
    }

    /**
     * Each click builds a fresh InquiryManager. It copies the target type and school name from the
     * loaded model when one exists, then submits with this fragment's inquiryId and inquiryType.
     */
    private fun bindClickListeners() {
        courseDetailView.tvSignUp.setOnClickListener {
            if (inquiryType == InquiryTargetType.SCHOOL) {
                val par = hashMapOf<String, Any>().also {
                    it["str1"] = inquiryId.toString()
                }
                StatLogger.logEventWithCommon("evtetec201605", "报名线索-班型详情-驾校", par)
            } else {
                StatLogger.logEvent("evtetec201605", "报名线索-班型详情-教练")
            }
            // Restores the snapshot so a source written by an earlier inquirySchool click does not
            // carry over into this inquiry.
            InquiryStatusManager.getInstance().currentSource = queryPriceInfo
            InquiryManager().apply {
                courseDetailModel?.run {
                    // The this@apply qualifier is needed because the inner run receiver is the
                    // model, so unqualified names on the right read the model's fields.
                    this@apply.targetInquiryType = targetInquiryType
                    this@apply.schoolName = evtetecName
                }
            }.submitInquiry(inquiryId, inquiryType)
        }

        courseDetailView.inquirySchool.setOnClickListener {
            // This fixed source stays in InquiryStatusManager after the click until something
            // rewrites it. Source "8" is set only when a model has loaded.
            InquiryStatusManager.getInstance().currentSource = "consultation_from_class_type"
            InquiryManager().apply {
                courseDetailModel?.run {
                    this@apply.targetInquiryType = targetInquiryType
                    this@apply.schoolName = evtetecName
                    this@apply.source = "8"
                }
            }.submitInquiry(inquiryId, inquiryType)
            StatLogger.logDefaultEvent("班型详情页-班型描述-学车咨询")
        }
    }

    /**
     * Returns the model that onDataLoaded later casts back from Any.
     */
    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun fetchCourseDetail(): CourseDetailModel {
        return EvtetecApi().getCourseDetail(courseId.toString())
    }

    override fun onDataLoaded(responseData: Any?) {
        onCourseDetailLoaded(responseData as CourseDetailModel)
    }

    protected fun onCourseDetailLoaded(responseData: CourseDetailModel) {
        bindCourseDetail(responseData)
    }

    /**
     * A null model leaves the whole view as inflated. The price is first written to tvPrice and is
     * moved into the discounted layout further down only when evtetec is present.
     */
    private fun bindCourseDetail(courseDetailModel: CourseDetailModel?) {
        if (courseDetailModel != null) {
            this.courseDetailModel = courseDetailModel

            // Logged for any concessional course, even one whose evtetec is missing and so never
            // gets the discounted price layout.
            if (courseDetailModel.isConcessionalCourse) {
                StatLogger.logDefaultEvent("页面-线上优惠-班型详情")
            }
            bindTitle(courseDetailModel)
            courseDetailView.tvPrice.text = CommonUtils.formatPrice(courseDetailModel.price)
            // Empty or null text falls back to a fixed placeholder. The pick-up type below follows
            // the same rule.
            courseDetailView.tvDesc.text = if (StringUtils.isEmpty(courseDetailModel.description)) "暂无描述" else courseDetailModel.description

            bindCourseLabels(courseDetailModel)

            val pickUpTypeName = if (StringUtils.isEmpty(courseDetailModel.pickUpTypeName)) "自行前往" else courseDetailModel.pickUpTypeName
            courseDetailView.tvPickUpType.text = pickUpTypeName
            courseDetailView.tvNumType.text = courseDetailModel.studentNumberOfPercar
            courseDetailView.tvAllTime.text = courseDetailModel.examEndTimeDesc

            // Without a evtetec entry, the sign-up count, practice time, recommendations, remark,
            // service fields and the discounted price layout are all left unbound, whether the
            // target is a school or a coach.
            val evtetecBean = courseDetailModel.evtetec
            if (evtetecBean != null) {
                // Locale.CHINA fixes how the count's digits are formatted, e.g. 12 sign-ups puts
                // 12 into the fixed sentence.
                courseDetailView.tvSignUpNum.text = String.format(Locale.CHINA, "已有%d人报名", evtetecBean.baomingCount)

                // Only null falls back to the placeholder; an empty string is shown as empty.
                val learningTime = if (courseDetailModel.learningTime == null) "暂无" else courseDetailModel.learningTime
                courseDetailView.tvPracticeTime.text = learningTime

                bindRecommendedList(courseDetailModel)
                bindRemark(courseDetailModel)

                courseDetailView.tvOrder.text = courseDetailModel.appointmentName
                courseDetailView.tvMoreService.text = courseDetailModel.specialServiceName
                courseDetailView.tvPerson.text = courseDetailModel.crowdsName

                // Swaps the single price for the discounted layout. originPrice is shown struck
                // through, and price appears as the new price beside the discount text.
                if (courseDetailModel.isConcessionalCourse) {
                    courseDetailView.tvPrice.visibility = View.GONE
                    courseDetailView.tvFavourable.visibility = View.VISIBLE
                    courseDetailView.tvOriginPrice.visibility = View.VISIBLE
                    courseDetailView.llNewPrice.visibility = View.VISIBLE
                    // OR-ing the flag keeps the paint's existing flags while adding the
                    // strike-through.
                    courseDetailView.tvOriginPrice.paint.apply {
                        flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    courseDetailView.tvOriginPrice.text = CommonUtils.formatPrice(courseDetailModel.originPrice)
                    courseDetailView.tvNewPrice.text = CommonUtils.formatPrice(courseDetailModel.price)
                    courseDetailView.tvFavourCount.text = courseDetailModel.discountedStr

                }
            }
        }
    }

    /**
     * An empty or null remark hides both the divider and the intro block; otherwise both are shown
     * with the remark.
     */
    private fun bindRemark(courseDetailModel: CourseDetailModel) {
        if (StringUtils.isNotEmpty(courseDetailModel.remark)) {
            courseDetailView.run {
                lineIntro.visibility = View.VISIBLE
                llIntro.visibility = View.VISIBLE
                tvIntro.text = courseDetailModel.remark
            }
        } else {
            courseDetailView.run {
                lineIntro.visibility = View.GONE
                llIntro.visibility = View.GONE
            }
        }
    }

    /**
     * The title is type and class name joined by one space; %s writes a null field as "null".
     */
    private fun bindTitle(courseDetailModel: CourseDetailModel) {
        courseDetailView.tvName.text = String.format(Locale.CHINA, "%s %s", courseDetailModel.type, courseDetailModel.courseClassName)

        if (inquiryType == InquiryTargetType.SCHOOL) {
            bindEvtetecInfo(courseDetailModel)
        } else {
            // For any non-school target the school card and badge start hidden. zalroNexInfo
            // shows the card again only when coachInfo is present.
            courseDetailView.rlSchoolOrCoach.visibility = View.GONE
            courseDetailView.ivAuthenticate.visibility = View.GONE
            zalroNexInfo(courseDetailModel)
        }
    }

    /**
     * Fills the shared card from coachInfo; a null coachInfo leaves it hidden by bindTitle.
     * Distance and county name are joined with no separator, and the location line is hidden when
     * both are null. The image width is set to 60dp only in this branch.
     */
    private fun zalroNexInfo(courseDetailModel: CourseDetailModel) {
        courseDetailModel.coachInfo?.apply {
            courseDetailView.rlSchoolOrCoach.visibility = View.VISIBLE
            courseDetailView.tvSchoolOrCoachName.text = coachName
            val distanceStr = CommonUtils.formatDistance(distance)
            val address = countyName

            val sb = StringBuilder().also {
                if (distanceStr != null) {
                    it.append(distanceStr)
                }
                if (address != null) {
                    it.append(address)
                }
            }
            if (sb.isNotEmpty()) {
                courseDetailView.tvLocation.text = sb.toString()
            } else {
                courseDetailView.tvLocation.visibility = View.GONE
            }
            courseDetailView.rlSchoolOrCoach.setOnClickListener {
                StatLogger.logDefaultEvent("教练详情-班型详情页")
                CoachDetailActivity.launch(context, coachId)
            }
            courseDetailView.tvRight.text = "教练详情"
            courseDetailView.tvScore.text = CommonUtils.format("%.1f分", score)
            courseDetailView.iv.run {
                val lp = layoutParams
                lp.width = DimensionUtils.dip2px(60f)
                courseDetailView.iv.layoutParams = lp
                displayImage(avatar, R.drawable.jl_avatar_morentu)
            }
        }
    }

    /**
     * Adds one row per entry to llContent, after any children already there. Each row is bound by
     * its own CourseRecommendPresenter. An empty or null list hides only the section title.
     */
    private fun bindRecommendedList(courseDetailModel: CourseDetailModel) {
        if (CollectionUtils.isNotEmpty(courseDetailModel.recommendedList)) {
            courseDetailView.tvMoreTitle.visibility = View.VISIBLE
            var i = 0
            val size = courseDetailModel.recommendedList.size
            while (i < size) {
                val moreRecommendView = CourseDetailMoreRecommendView.inflate(courseDetailView.llContent)
                courseDetailView.llContent.addView(moreRecommendView)
                CourseRecommendPresenter(moreRecommendView).bindCourseRecommend(courseDetailModel.recommendedList[i])
                i++
            }
        } else {
            courseDetailView.tvMoreTitle.visibility = View.GONE
        }
    }

    /**
     * Unlike the coach branch, nothing is hidden first, so a null evtetec leaves the card and
     * badge at their inflated visibility. When evtetec is present, the location line follows the
     * same distance-plus-county rule, and the badge is decided by bindAuthentication.
     */
    private fun bindEvtetecInfo(courseDetailModel: CourseDetailModel) {
        courseDetailModel.evtetec?.apply {
            courseDetailView.rlSchoolOrCoach.visibility = View.VISIBLE
            courseDetailView.tvSchoolOrCoachName.text = name

            val distanceStr = CommonUtils.formatDistance(distance)
            val addressStr = countyName

            val sb = StringBuilder().also {
                if (distanceStr != null) {
                    it.append(distanceStr)
                }
                if (addressStr != null) {
                    it.append(addressStr)
                }
            }
            if (sb.isNotEmpty()) {
                courseDetailView.tvLocation.text = sb.toString()
            } else {
                courseDetailView.tvLocation.visibility = View.GONE
            }
            courseDetailView.tvRight.text = "驾校详情"
            courseDetailView.rlSchoolOrCoach.setOnClickListener {
                StatLogger.logDefaultEvent("驾校详情-班型详情页")
                SchoolDetailActivity.launch(context, evtetecId.toString())
            }
            courseDetailView.tvScore.text = CommonUtils.format("%.1f分", score)
            courseDetailView.iv.displayImage(logo, R.drawable.evtetec__bg_morentu)

            bindAuthentication(this)
        }
    }

    /**
     * Cooperator status wins: a cooperator gets the first icon whatever its certificationStatus.
     * certificationStatus 1 alone gets the second icon, and neither condition hides the badge.
     */
    private fun bindAuthentication(bean: CourseDetailModel.EvtetecBean) {
        if (bean.isCooperator || bean.certificationStatus == 1) {
            courseDetailView.ivAuthenticate.visibility = View.VISIBLE
            courseDetailView.ivAuthenticate.setImageResource(
                    if (bean.isCooperator)
                        R.drawable.jk_xy_ic_bm_rzz
                    else
                        R.drawable.jk_xy_ic_bm_rz
            )
        } else {
            courseDetailView.ivAuthenticate.visibility = View.GONE
        }
    }

    /**
     * Shows at most the first three labels, e.g. five labels produce three tags. It returns
     * without binding when the fragment has no context. Each tag is inflated against the container
     * with attachToRoot false, so it takes the container's layout params, and is then added
     * explicitly.
     */
    private fun bindCourseLabels(courseDetailModel: CourseDetailModel) {
        val context = context ?: return
        if (CollectionUtils.isNotEmpty(courseDetailModel.courseLabels)) {
            val min = minOf(courseDetailModel.courseLabels.size, 3)
            var i = 0
            while (i < min) {
                val tvCourseTag = LayoutInflater.from(context).inflate(R.layout.course_detail_text_item, courseDetailView.llTextContainer, false) as TextView
                tvCourseTag.text = courseDetailModel.courseLabels[i]
                courseDetailView.llTextContainer.addView(tvCourseTag)
                i++
            }
        }
    }
}
