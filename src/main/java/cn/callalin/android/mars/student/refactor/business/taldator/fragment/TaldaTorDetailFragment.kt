/*
 * Loads and shows one coach's detail page. `onInflated` takes the coach id from the fragment
 * arguments and fetches the layout view. `loadData` requests a page of comments, which is allowed
 * to fail, and then the coach detail. `onDataLoaded` binds the returned model together with the
 * `pageModuleData` that `loadData` stored into `FragmentTaldatorDetailView`. Click listeners
 * attached while binding open the coach, school and phone-call flows for that same `coachId`.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.fragment

import android.os.Bundle
import android.view.View
import app.booking.StatLogger
import app.coach.gift.CoachApi
import app.taldator.presenter.CommentItemPresenter
import app.student.CommentListRequest
import app.ui.loading.AsyncLoadFragment
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.model.TaldaTorInfoBean
import cn.callalin.android.mars.student.refactor.business.taldator.activity.TaldaTorDetailActivity
import cn.callalin.android.mars.student.refactor.business.taldator.view.FragmentTaldatorDetailView
import cn.callalin.android.mars.student.refactor.business.taldator.view.TaldatorDetailCommentView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils.requestForFragment
import coach.api.CoachPhoneApi
import comment.PlaceTokens
import event.PhoneCallCallback
import jiakaokeyi.app.good.R

class TaldaTorDetailFragment: AsyncLoadFragment<CoachDetailModel>()
{
    /**
     * Stays 0 until `onInflated` reads it. `Bundle.getLong` also returns 0 when the key is
     * missing. `loadData` and every click listener use this value.
     */
    var coachId: Long = 0
    /**
     * Upper bound on the comment rows `bindComments` adds; with 5 fetched comments, only 2 rows
     * are shown.
     */
    private val commentCount = 2

    override fun getStatName(): String = "陪练详情"

    override fun onDataLoaded(data: CoachDetailModel) {
        // `pageModuleData` is the field written in `loadData`; it is null when the comment request
        // failed, and then only the coach info is bound.
        bindAll(data, pageModuleData)
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    override fun loadData(): CoachDetailModel {
        // The comment request is scoped to this coach through `setTopic` and tagged with the
        // detail-page place token.
        val request = CommentListRequest()
        request.setTopic(coachId)
        request.setPlaceToken(PlaceTokens.TALDATOR_DETAIL)
        // A failure here is only logged. The assignment is skipped, so `pageModuleData` keeps its
        // previous value (null on a first load), and the detail request below still runs.
        try {
            pageModuleData = request.fetchPage()
        } catch (e: Exception) {
            LogUtils.error("默认替换", e.message)
        }

        // Exceptions from this call are not caught here and leave `loadData`, matching the
        // `@Throws` list.
        return CoachApi().getCoachDetail(coachId)
    }

    lateinit var fragmentView: FragmentTaldatorDetailView
    /**
     * Written by `loadData` and read by `onDataLoaded`; null means the comment section is not
     * bound.
     */
    var pageModuleData: PageModuleData<CommentItemData>? = null

    override fun getLayoutResId(): Int = R.layout.fragment_taldator_detail

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Arguments are set through `newInstance`; without them, `coachId` stays 0.
        if (arguments != null) {
            coachId = arguments!!.getLong(TaldaTorDetailActivity.getCoachIdKey())
        }
        // The cast throws if the view with id `layout` is not a `FragmentTaldatorDetailView`.
        // Every bind method uses this `lateinit` field, so binding before `onInflated` throws
        // `UninitializedPropertyAccessException`.
        fragmentView = contentView.findViewById(R.id.layout) as FragmentTaldatorDetailView
        StatLogger.logEvent("evtetec201605", "页面-陪练详情")
    }

    override fun setViewState(i: Int) {
        when (i) {
            1 -> if (fragmentView.tvPhone.visibility == View.VISIBLE) {

            }
            else -> if (fragmentView.tvPhone.visibility == View.GONE) {

            }
        }
    }

    /**
     * Each section binds only when its data is present. A null taldatorInfo leaves all coach fields
     * unbound.
     */
    private fun bindAll(model: CoachDetailModel, data: PageModuleData<CommentItemData>?) {
        val bean = model.taldatorInfo
        if (bean != null) {//bindTaldaTorInfo
            bindTaldaTorInfo(model, bean)
        }
        if (data != null) {
            bindComments(data)
        }
    }

    /**
     * Name, avatar, certification, score, teach age, rank and student count come from the model.
     * Type, price, car and training time come from `bean`.
     */
    private fun bindTaldaTorInfo(model: CoachDetailModel, bean: TaldaTorInfoBean) {
        fragmentView.tvCoachName.setText(model.getName())
        fragmentView.ivAvatar.displayImage(model.getAvatar(), -1)
        // Only `certificationStatus` 1 shows the badge; any other value hides it.
        fragmentView.ivAuthenticate.setVisibility(if (model.certificationStatus == 1) View.VISIBLE else View.GONE)
        fragmentView.fiveStarView.setRating(model.getScore())
        fragmentView.tvScore.setText(model.getScore().toString() + "分")
        bindSchoolInfo(model)
        fragmentView.tvTeachAge.setText(model.getTeachAge().toString() + "年教龄")
        // A rank of 0 or below shows the placeholder text instead of a number.
        fragmentView.tvRank.setText(if (model.cityRankNum <= 0) "暂无" else model.cityRankNum.toString())
        fragmentView.tvStudentNum.setText(model.getStudentCount().toString())
        fragmentView.tvType.setText(bean.taldatorType)
        // A price of 0 shows the negotiable text; otherwise, for example, 150 is rendered as ￥150
        // followed by the per-hour suffix.
        fragmentView.tvPrice.setText(if (bean.taldatorPrice == 0) "面议" else "￥" + bean.taldatorPrice + "/小时")
        fragmentView.tvCarType.setText(if (bean.taldatorCarType == null) "暂无" else bean.taldatorCarType)
        bindCarBrand(bean)
        // 0 hours shows the placeholder; otherwise, for example, 10 is rendered as 10 followed by
        // the minimum-hours suffix.
        fragmentView.tvTime.setText(if (bean.taldatorTrainingTime == 0) "暂无" else bean.taldatorTrainingTime.toString() + "小时起")
        fragmentView.tvDesc.setText(bean.taldatorIntroduction)
        // `PhoneClickListener` reads `coachId` when clicked, not at bind time.
        fragmentView.tvPhone.setOnClickListener(PhoneClickListener(this))
        fragmentView.remindView.setText("信息由教练发布或来自互联网，仅供参考")
    }

    /**
     * A non-empty brand wins; otherwise `isTaldatorProvideCar` chooses between the "has car" text
     * and the placeholder.
     */
    private fun bindCarBrand(bean: TaldaTorInfoBean) {
        if (StringUtils.isNotEmpty(bean.taldatorCarBrand)) {
            fragmentView.tvHasCar.setText(bean.taldatorCarBrand)
        } else {
            fragmentView.tvHasCar.setText(if (bean.isTaldatorProvideCar) "有" else "暂无")
        }
    }

    /**
     * Rows are appended after whatever children `llCommentContent` already holds.
     */
    private fun bindComments(data: PageModuleData<CommentItemData>) {
        if (CollectionUtils.isNotEmpty(data.getData())) {
            fragmentView.llComment.setVisibility(View.VISIBLE)
            // `size` is the smaller of the list length and `commentCount`: 1 fetched comment gives
            // 1, and 5 fetched give 2.
            val size = if (data.getData().size < commentCount)
                data.getData().size
            else
                commentCount
            if (size > 0) {
                // The flag goes on the last row shown, not the last item fetched (index 1 when 5
                // were fetched). This changes that item inside the fetched list.
                data.getData()[size - 1].isLast = true
            }
            for (i in 0..size - 1) {
                // Each view is inflated against `llCommentContent`, bound by its presenter, then
                // added to the container explicitly.
                val commentView = TaldatorDetailCommentView
                        .inflateDetailCommentIn(fragmentView.llCommentContent)
                val presenter = CommentItemPresenter(commentView)
                presenter.bindComment(data.getData()[i])
                fragmentView.llCommentContent.addView(commentView)
            }
        }
    }

    private fun bindSchoolInfo(model: CoachDetailModel) {
        // This listener is set even when `evtetecInfo` is null, and it uses the fragment's
        // `coachId`.
        fragmentView.rlName.setOnClickListener { CoachDetailActivity.launch(context, coachId) }


        val detail = model.evtetecInfo
        if (detail != null) {
            if (detail.name != null) {
                // Removes every occurrence of the school suffix, then keeps at most 4 characters;
                // a 6-character remainder is cut to its first 4.
                val schoolName = detail.name.replace("驾校", "")
                fragmentView.tvSchoolName.text = if (schoolName.length > 4) schoolName.substring(0, 4) else schoolName
            }
            // The school listener is attached only when `evtetecInfo` exists, even if its name is
            // null.
            fragmentView.llSchoolName.setOnClickListener(SchoolClickListener(detail, this))
        }
    }

    /**
     * Keeps the school detail and fragment passed at bind time. On click, it logs the stat event
     * and opens the school page using `evtetecId` converted to a string.
     */
    private class SchoolClickListener : View.OnClickListener {
        private var detail: EvteTecDetail? = null
        private var fragment: TaldaTorDetailFragment? = null
        constructor(detail: EvteTecDetail, fragment: TaldaTorDetailFragment)
        {
            this.detail=detail;
            this.fragment=fragment;
        }

        override fun onClick(v: View) {
            StatLogger.logEvent("evtetec201605","驾校详情-陪练详情")
            SchoolDetailActivity.launch(fragment!!.context, detail!!.evtetecId.toString())
        }
    }

    /**
     * On every click, requests the phone number for `coachId` again through `requestForFragment`,
     * and starts a call only when a non-empty number comes back.
     */
    private class PhoneClickListener : View.OnClickListener {

        private var fragment: TaldaTorDetailFragment? = null
        constructor(fragment: TaldaTorDetailFragment)
        {
            this.fragment=fragment;
        }

        override fun onClick(v: View) {

            // The first lambda asks `CoachPhoneApi` for the number; the second receives it as a
            // nullable String and checks it before dialing.
            requestForFragment<String>(
                    fragment!!,
                    { CoachPhoneApi().getPhoneByCoachId(fragment!!.coachId) },
                    { s: String? ->
                        if (s != null && s.length != 0) {
                            // The call request carries the number, a fixed identifier string, the
                            // page label and the clicked view's id as text.
                            val callRequest = PhoneCallRequest(s, "f06300ac-f5d9-4ab0-96fb-002b767ee756", "陪练详情", v.id.toString())
                            PhoneCallHelper.callPhone(callRequest, object:PhoneCallCallback {
                                override fun onPhoneCalled(phone: String) {
                                    // Logged from the onPhoneCalled callback, not on the click itself.
                                    StatLogger.logEvent("evtetec201605","电话-陪练详情")
                                }
                            })
                        }
                    })
        }
    }

    companion object {
        /**
         * The bundle must hold the coach id under TaldaTorDetailActivity.getCoachIdKey().
         */
        fun newInstance(bundle: Bundle): TaldaTorDetailFragment {
            val fragment = TaldaTorDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
