/*
 * Fetches an inquiry adviser result and shows either a school card or a coach card in flContent,
 * depending on whether the result carries evtetec. loadAdviser switches between the loading, error
 * and content views, runs ApplyApi inside CallalinConfig.execute, and posts the result or the
 * failure back through UiThreadUtils.post. bindAdviser picks one card, fills its fields and
 * comment marquee, then wires the shared bottom buttons; the school card loads its comments with a
 * second request. showingSchool records which card was built, so onStop, onRestart and onDestroy
 * reach the right marquee. Statistic event names branch on the same evtetec null check and, for
 * calls, on fromLaunchPage.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.api.po.InquiryAdviser
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi
import cn.callalin.android.mars.student.refactor.business.apply.view.FragmentAdviserView
import cn.callalin.android.mars.student.refactor.business.apply.view.RecommendCoachView
import cn.callalin.android.mars.student.refactor.business.apply.view.RecommendMarqueeItemView
import cn.callalin.android.mars.student.refactor.business.apply.view.RecommendSchoolView
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.CancelInqueryPriceActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import app.booking.StatLogger
import app.student.CommentListRequest
import com.zenranix.elrozo.android.ui.common.NetErrorView
import comment.PlaceTokens
import jiakaokeyi.app.good.R
import ui.list.BaseFragment3

class AdviserFragment : BaseFragment3() {

    companion object {
        /**
         * Builds the fragment with no arguments, so fromLaunchPage reads as false unless a caller
         * sets arguments itself.
         */
        fun create() : AdviserFragment{
            return AdviserFragment()
        }
    }
    /**
     * Only chooses between the two statistic event names for each card kind in statCall.
     */
    private var fromLaunchPage = false
    /**
     * Assigned in onInflated; loadAdviser, bindAdviser and bindButtons all reach their views
     * through it, so they must not run before inflation.
     */
    private lateinit var adviserView : FragmentAdviserView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_adviser
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        adviserView = contentView.findViewById(R.id.layout) as FragmentAdviserView
        // A missing arguments bundle or a missing key both give false.
        fromLaunchPage = (arguments?.getBoolean("from_launch_page")) ?: false
        // The retry button re-runs the whole load, including the connectivity check.
        adviserView.netErrorView.setOnButtonClickListener(object : NetErrorView.ButtonClickListener{
            override fun onRetry() {
                loadAdviser()
            }
        })
        loadAdviser()
    }

    private fun loadAdviser() {
            // When offline, no request is made and the error view is shown straight away.
            if (NetworkUtils.isConnected()) {
                adviserView.loadingView.visibility = View.VISIBLE
                adviserView.netErrorView.visibility = View.GONE
                adviserView.llContent.visibility = View.GONE
                // Only the fetch runs in this block; every visibility change happens inside the
                // posted blocks.
                CallalinConfig.execute {
                    try {
                        val adviser = ApplyApi().adviser
                        UiThreadUtils.post {
                            bindAdviser(adviser)
                        }
                    }catch(e:Exception){
                        // Any exception from the fetch ends in the error state, where the retry
                        // button can start a new load.
                        LogUtils.debugThrowable("默认替换", e)
                        UiThreadUtils.post {
                            adviserView.loadingView.visibility = View.GONE
                            adviserView.netErrorView.visibility = View.VISIBLE
                            adviserView.llContent.visibility = View.GONE
                        }
                    }
                }
            }else{
                adviserView.netErrorView.visibility = View.VISIBLE
                adviserView.llContent.visibility = View.GONE
                adviserView.loadingView.visibility = View.GONE
            }
    }

    /**
     * Set by bindAdviser and read by the lifecycle methods to decide whether the school or the
     * coach marquee is stopped or started.
     */
    private var showingSchool = false
    /**
     * At most one of schoolView and coachView is assigned by a given bind; the other keeps its
     * earlier value.
     */
    private var schoolView : RecommendSchoolView? = null
    private var coachView : RecommendCoachView? = null
    /**
     * Caps on how many entries are shown; for example, 5 server comments show only the first 3.
     */
    private val maxComments = 3
    private val maxLabels = 3
    private val maxFeatures = 3

    //绑定推荐结果
    fun bindAdviser(adviser: InquiryAdviser) {
        // A successful result hides loading and error and reveals the content area before any card
        // is built.
        adviserView.loadingView.visibility = View.GONE
        adviserView.netErrorView.visibility = View.GONE
        adviserView.llContent.visibility = View.VISIBLE
        //有jiaxiao字段则显示驾校推荐，没有则显示学车顾问
        if (adviser.evtetec != null) {
            showingSchool = true
            // The card is kept in a field as well as added to flContent, so the lifecycle methods
            // can reach its marquee later.
            schoolView = RecommendSchoolView.inflateFromParent(adviserView.flContent as ViewGroup)
            adviserView.flContent.addView(schoolView)
            bindSchool(adviser, schoolView)
        } else {
            showingSchool = false
            coachView = RecommendCoachView.inflate(adviserView.flContent as ViewGroup)
            adviserView.flContent.addView(coachView)
            zalroNex(adviser, coachView)
        }
    }

    /**
     * 绑定驾校内容
     */
    private fun bindSchool(adviser: InquiryAdviser, view: RecommendSchoolView?) {
        StatLogger.logEvent("evtetec201605", "页面-推荐中-合作驾校")
        view?.let {
            it.ivSchool.displayImage(adviser.evtetec.logo, R.drawable.evtetec__bg_morentu)
            it.tvSchoolName.text = adviser.evtetec.name
            // Only certificationStatus 1 shows the badge; every other value hides it.
            it.authenticate.visibility = if (adviser.evtetec.certificationStatus == 1) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
            it.fiveStarView.setRating(adviser.evtetec.score)
            // A score of 4.5 renders as "4.5分".
            it.tvScore.text = "" + adviser.evtetec.score + "分"
            it.tvPrice.text = CommonUtils.formatPrice(adviser.evtetec.price)
            var distanceStr = CommonUtils.formatDistance(adviser.evtetec.distance)
            // formatDistance can return null, and then the distance text is hidden rather than
            // left blank.
            if (distanceStr == null) {
                it.tvDistance.visibility = View.GONE
            } else {
                it.tvDistance.visibility = View.VISIBLE
                it.tvDistance.text = distanceStr
            }
            it.tvLocation.text = adviser.evtetec.address
            //用户评论
            bindComments(adviser, it)
            //服务特色
            bindFeatures(adviser, it)
            //产品标签
            bindLabels(adviser, it)
            //界面整体内容
            adviserView.tvRecommendType.text = "${adviser.evtetec.name}是最为符合您需求的驾校"
            adviserView.tvRemind.text = "请保持电话畅通并留意陌生来电\n驾校的工作人员会尽快与您电话联系"
            // bindButtons is shared with the coach branch, so button handlers branch on evtetec
            // themselves.
            bindButtons(adviser)
            // The whole school card opens the school detail page, keyed by evtetecId as a string.
            view.setOnClickListener {
                StatLogger.logEvent("evtetec201605", "驾校详情-推荐中-合作驾校")
                SchoolDetailActivity.launch(context, "${adviser.evtetec.evtetecId}")
            }
        }
    }

    private fun bindLabels(adviser: InquiryAdviser, view: RecommendSchoolView) {
        if(CollectionUtils.isNotEmpty(adviser.labels)){
            // With 5 labels, size becomes 3 and slots 0 to 2 are shown; slots past size keep their
            // layout state.
            var size = if(adviser.labels.size > maxLabels) maxLabels else adviser.labels.size
            for(i in 0..(size - 1)){
                (view.labels[i] as CallalinImageView).visibility = View.VISIBLE
                (view.labels[i] as CallalinImageView).displayImage(adviser.labels[i].iconUrl, -1)
            }
        }
    }

    private fun bindFeatures(adviser: InquiryAdviser, view: RecommendSchoolView) {
        if (CollectionUtils.isNotEmpty(adviser.evtetec.serviceFeatures)) {
            // Same capping as the labels: at most maxFeatures text slots are made visible and
            // filled, in list order.
            var size = if(adviser.evtetec.serviceFeatures.size > maxFeatures) maxFeatures else adviser.evtetec.serviceFeatures.size
            for (i in 0..(size - 1)) {
                (view.characteristics[i] as TextView).visibility = View.VISIBLE
                (view.characteristics[i] as TextView).text = adviser.evtetec.serviceFeatures[i]
            }
        }
    }

    /**
     * 用户评论
     */
    private fun bindComments(adviser: InquiryAdviser, view: RecommendSchoolView) {
        // The request is configured here but only fetched inside the execute block below.
        val request = CommentListRequest()
        request.setTopic(adviser.evtetec.evtetecId)
        request.setPlaceToken(PlaceTokens.SCHOOL_COMMENT)
        request.setStudentDianping(false)
        CallalinConfig.execute {
            try {
                // fetchPage runs in the execute block; its result is only read inside the posted
                // block.
                val pageModuleData = request.fetchPage()
                UiThreadUtils.post {
                    val commentData = ArrayList<RecommendMarqueeItemView>()
                    if (CollectionUtils.isNotEmpty(pageModuleData.data)) {
                        // With 1 comment, size is 1, slice(0..0) keeps that single entry, and the
                        // marquee is not started.
                        val size = if(pageModuleData.data.size > maxComments) maxComments else pageModuleData.data.size
                        pageModuleData.data.slice(0..(size - 1)).forEach {
                            val data: CommentItemData = it as CommentItemData
                            val item = RecommendMarqueeItemView.inflateFromParent(view.marqueeView as ViewGroup)
                            item.tvComment.text = data.content
                            // An empty avatar falls back to defaultAvatarUrl, and the image view
                            // also gets a default drawable.
                            var avatarUrl: String? = if (StringUtils.isEmpty(data.avatar)) defaultAvatarUrl else data.avatar
                            item.avatar.displayImage(avatarUrl, R.drawable.mars__default_avatar)
                            commentData.add(item)
                        }
                        view.marqueeView.setViews(commentData)
                        //大于一行，开始跑马灯
                        if(size > 1){
                            view.marqueeView.start()
                        }
                    }else{
                        // With no comments, one fixed sample comment is shown and the marquee is
                        // left still.
                        var item= RecommendMarqueeItemView.inflateFromParent(view.marqueeView as ViewGroup)
                        item.tvComment.text = "驾校的服务非常好，场地设施也不错，顺利拿本"
                        item.avatar.displayImage(defaultAvatarUrl, R.drawable.mars__default_avatar)
                        commentData.add(item)
                        view.marqueeView.setViews(commentData)
                    }
                }
            } catch (e:Exception) {
                // A failure is only logged; unlike the empty case, no sample comment is put into
                // the marquee.
                Log.d("Exception",e.toString())
            }
        }
    }

    /**
     * Coach card binder: rating and good rate are fixed at 5.0 and 100% rather than read from
     * adviser.
     */
    private fun zalroNex(adviser: InquiryAdviser, view: RecommendCoachView?) {
        StatLogger.logEvent("evtetec201605", "页面-推荐中-学车顾问")
        view?.let {
            it.avatar.displayImage(adviser.avatar, R.drawable.mars__default_avatar)
            it.tvName.text = adviser.name
            it.fiveStarView.setRating(5.0f)
            it.tvGoodRate.text = "好评率100%"
            // baomingCount is inserted as the number of students already helped.
            it.tvDesc.text = "我已成功帮助${adviser.baomingCount}名学员找到合适的驾校，非常乐意为您提供报名咨询服务，有任何问题都可以随时与我联系"
            zalroNexComments(adviser, it)
            adviserView.tvRecommendType.text = "已为您升级为1对1专属报名咨询服务"
            adviserView.tvRemind.text = "请保持电话畅通并留意陌生来电\n学车顾问会尽快与您电话联系"
            bindButtons(adviser)
        }
    }

    private fun zalroNexComments(adviser: InquiryAdviser, view: RecommendCoachView) {
        // Comments come from dianpingList inside the adviser response, so no second request is
        // made here.
        val commentData = ArrayList<RecommendMarqueeItemView>()

        val list = adviser.dianpingList
        if (CollectionUtils.isNotEmpty(list)) {
            // Unlike bindComments, every entry is shown here; maxComments does not apply.
            list.forEach({
                val item = RecommendMarqueeItemView.inflateFromParent(view.marqueeView as ViewGroup)
                item.tvComment.text = it.content
                var avatarUrl: String? = if (StringUtils.isEmpty(it.avatar)) defaultAvatarUrl else it.avatar
                item.avatar.displayImage(avatarUrl, R.drawable.mars__default_avatar)
                commentData?.add(item)
            })
            view.marqueeView.setViews(commentData)
            //多于一条评论才开始跑马灯
            if (list.size > 1) {
                view.marqueeView.start()
            }
        } else {
            var item = RecommendMarqueeItemView.inflateFromParent(view.marqueeView as ViewGroup)
            item.tvComment.text = "顾问很耐心，有问必答，帮我找到中意的驾校"
            item.avatar.displayImage(defaultAvatarUrl, R.drawable.mars__default_avatar)
            commentData.add(item)
            view.marqueeView.setViews(commentData)
        }
    }

    /**
     * Used both for comments with an empty avatar and for the sample placeholder comment.
     */
    private val defaultAvatarUrl = "http://links.example/5PSyM"

    /**
     * 底部的打电话等按钮
     */
    private fun bindButtons(adviser: InquiryAdviser) {

        //点击拨打电话，根据是学车顾问还是合作驾校统计后拨打电话
        adviserView.tvCall.setOnClickListener({
            // With no phone, only a toast is shown and no call statistic is logged.
            if(StringUtils.isNotEmpty(adviser.phone)) {
                statCall(adviser)
                // The label 学车顾问 is passed for both card kinds; adviser.userId goes with the phone
                // number.
                PhoneCallHelper.callPhone(PhoneCallRequest(adviser.phone, "YOUR_CALL_GROUP_ID", "学车顾问", adviser.userId))
            }else{
                UiThreadUtils.toast("暂无电话")
            }
        })

        adviserView.tvCancel.setOnClickListener({
            statCancel(adviser)
            // Opens the cancel screen with request code 0.
            CancelInqueryPriceActivity.launchForResult(activity, 0)
        })

        adviserView.tvKnow.setOnClickListener({
            statKnow(adviser)
            // If the fragment is no longer attached, activity is null and the tap does nothing.
            activity?.onBackPressed()
        })
    }

    /**
     * Chooses among four event names: school or coach card, times whether the page was opened from
     * the launch page.
     */
    private fun statCall(adviser: InquiryAdviser) {
        if (adviser.evtetec != null) {
            if (fromLaunchPage) {
                StatLogger.logEvent("evtetec201605", "电话-推荐中-合作驾校-首次进驾考")
            } else {
                StatLogger.logEvent("evtetec201605", "电话-推荐中-合作驾校")
            }
        }else{
            if(fromLaunchPage){
                StatLogger.logEvent("evtetec201605", "电话-推荐中-学车顾问-首次进驾考")
            }else{
                StatLogger.logEvent("evtetec201605", "电话-推荐中-学车顾问")
            }
        }
    }

    /**
     * Cancel events only distinguish school from coach; fromLaunchPage is not used.
     */
    private fun statCancel(adviser: InquiryAdviser){
        if(adviser.evtetec != null){
            StatLogger.logEvent("evtetec201605", "取消需求-合作驾校-推荐中")
        }else{
            StatLogger.logEvent("evtetec201605", "取消需求-学车顾问-推荐中")
        }
    }

    /**
     * Same school-or-coach split as statCancel, for the 知道了 button.
     */
    private fun statKnow(adviser : InquiryAdviser){
        if(adviser.evtetec != null) {
            StatLogger.logEvent("evtetec201605", "知道了-合作驾校-推荐中")
        }else{
            StatLogger.logEvent("evtetec201605","知道了-学车顾问-推荐中")
        }
    }

    override fun onStop() {
        super.onStop()
        // Before any successful bind both card fields are null, so these calls do nothing.
        if(showingSchool){
            schoolView?.marqueeView?.stop()
        }else{
            coachView?.marqueeView?.stop()
        }
    }

    /**
     * This is not a Fragment override, so the marquee only restarts when some caller invokes it,
     * typically after onStop stopped it.
     */
    fun onRestart(){
        if(showingSchool){
            schoolView?.marqueeView?.start()
        }else{
            coachView?.marqueeView?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the same marquee as onStop, chosen by showingSchool.
        if(showingSchool){
            schoolView?.marqueeView?.stop()
        }else{
            coachView?.marqueeView?.stop()
        }
    }

    override fun getStatName(): String {
        // Page name for statistics; the same word appears in the event labels logged above.
        return "推荐中"
    }

}
