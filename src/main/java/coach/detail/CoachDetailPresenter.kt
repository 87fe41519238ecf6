package coach.detail

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.View

import app.booking.StatLogger
import app.dialog.MessageDialog
import app.location.CityLocationManager as LocationManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailCourseView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailHeaderView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRankView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRecommendTabView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRewardView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTabView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTeachEnvironmentView
import cn.callalin.android.mars.student.refactor.business.coach.view.DetailFavourableView
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView
import cn.callalin.android.mars.student.refactor.business.coach.view.MarsCoachDetailDongtaiHeaderView
import cn.callalin.android.mars.student.refactor.business.school.model.FavourableModel
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRemindView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import comment.PlaceTokens
import saturn.SaturnManager

import java.util.Locale

class CoachDetailPresenter(private val fragmentView: FragmentCoachDetailView) {

    var coachDetailModel: CoachDetailModel? = null
        private set

    fun bind(commentList: PageModuleData<CommentItemData>?, dongtaiList: List<TopicListJsonData>?,
             model: CoachDetailModel?) {

        // Clear the container before anything else so a repeated bind replaces the sections
        // instead of stacking them. This runs even for a null model, which leaves the page empty.
        fragmentView.contentLl.removeAllViews()

        // A null model keeps the previous coachDetailModel and leaves the bottom button listeners
        // from the last non-null bind in place.
        if (model != null) {
            // Assign the field before the add calls. The header, location, tab and comment
            // sections read coachDetailModel rather than taking it as a parameter.
            coachDetailModel = model
            if (model.isMyCoach) {
                // The page-view event differs for the student's own coach, and so do the click
                // events below.
                StatLogger.logEvent("evtetec201605", "页面-我的教练详情")
            } else {
                StatLogger.logEvent("evtetec201605", "页面-教练详情")
            }

            // The call order is the top-to-bottom order of sections on screen. The remind text
            // always comes last.
            addHeaderView()
            addCourseView(model)
            addGoldCoachView(model)
            addLocationView()
            addRankView(model)
            addRewardView(model)
            addFavourableView(model)
            addTabView()
            addCommentView(commentList)
            addTeachEnvironmentView(model)
            addDongtaiView(dongtaiList, model)
            addRecommendTab(model)
            addEnterView(model)
            bindBottomButtons(model)
            addRemindView()
        }
    }

    private fun addRemindView() {
        val remindView = SchoolDetailRemindView.inflate(fragmentView.contentLl)
        // This fixed footer notice is added on every non-null bind.
        remindView.setText("— 信息由教练发布或来自互联网，仅供参考 —")
        fragmentView.contentLl.addView(remindView)
    }

    private fun addDividerView() {
        val dividerView = CommonDividerView.inflateFromParent(fragmentView.contentLl)
        fragmentView.contentLl.addView(dividerView)
    }

    private fun addRecommendTab(coachDetailModel: CoachDetailModel) {
        val sameTopicCoachList = coachDetailModel.recommendListByCoach
        val recordCoachList = coachDetailModel.recordCoachList

        // The recommend section and its trailing divider are skipped only when both lists are null
        // or empty. One non-empty list is enough to show them.
        if (sameTopicCoachList.isNullOrEmpty() && recordCoachList.isNullOrEmpty()) {
            return
        }

        // 教练详情页底部推荐教练
        val coachDetailRecommendTabView = CoachDetailRecommendTabView.inflate(fragmentView.contentLl)
        fragmentView.contentLl.addView(coachDetailRecommendTabView)
        CoachDetailRecommendTabPresenter(coachDetailRecommendTabView)
                .bindRecommendTab(coachDetailModel)

        val dividerView = CommonDividerView.inflateFromParent(fragmentView.contentLl)
        fragmentView.contentLl.addView(dividerView)
    }

    private fun addCourseView(coachDetailModel: CoachDetailModel) {
        val courseView = CoachDetailCourseView.inflate(fragmentView.contentLl)
        fragmentView.contentLl.addView(courseView)

        CoachDetailCoursePresenter(courseView).bind(coachDetailModel)
    }

    private fun addRewardView(coachDetailModel: CoachDetailModel) {
        val rewardView = CoachDetailRewardView.inflate(fragmentView.contentLl)
        // The reward view is always added, whatever the model holds.
        CoachDetailRewardPresenter(rewardView).bindReward(coachDetailModel)
        fragmentView.contentLl.addView(rewardView)
    }

    private fun addRankView(coachDetailModel: CoachDetailModel) {
        // Skip the rank section when there is no rank object or its desc is empty.
        if (coachDetailModel.coachIndexRankNum == null
                || !StringUtils.isNotEmpty(coachDetailModel.coachIndexRankNum.desc)) {
            return
        }

        val rankView = CoachDetailRankView.inflate(fragmentView.contentLl)
        val rankPresenter = CoachRankPresenter(rankView)
        rankPresenter.bind(coachDetailModel)
        fragmentView.contentLl.addView(rankView)

    }

    private fun addGoldCoachView(model: CoachDetailModel) {
        // The gold coach section is added only when the coach has an activity.
        if (model.isHasActivity) {
            val goldCoachView = CoachDetailGoldCoachView.inflate(fragmentView.contentLl)
            fragmentView.contentLl.addView(goldCoachView)
            val presenter = CoachDetailGoldCoachPresenter(goldCoachView)
            presenter.bind(model)
        }
    }

    private fun addHeaderView() {
        val headerView = CoachDetailHeaderView.inflate(fragmentView.contentLl)
        val headerViewPresenter = CoachDetailHeaderPresenter(headerView)
        fragmentView.contentLl.addView(headerView)
        headerViewPresenter.zalroNexDetail(coachDetailModel)
    }


    private fun addLocationView() {
        val locationView = CoachDetailLocationView.inflate(fragmentView.contentLl)
        val locationPresenter = CoachLocationPresenter(locationView)
        fragmentView.contentLl.addView(locationView)
        locationPresenter.zalroNexDetail(coachDetailModel)
    }

    private fun addFavourableView(coachDetailModel: CoachDetailModel) {
        // Without marketing activities, no favourable section is added. Otherwise the list is
        // wrapped in a FavourableModel for the shared detail view.
        if (CollectionUtils.isEmpty(coachDetailModel.marketingActivityList))
            return
        val model = FavourableModel()
        model.marketCampaignList = coachDetailModel.marketingActivityList
        val view = DetailFavourableView.inflate(fragmentView.contentLl)
        val presenter = DetailFavourablePresenter(view)
        fragmentView.contentLl.addView(view)
        presenter.showCampaigns(model)
    }

    private fun addTabView() {
        val tabView = CoachDetailTabView.inflate(fragmentView.contentLl)
        val tabPresenter = CoachDetailTabPresenter(tabView)
        fragmentView.contentLl.addView(tabView)
        tabPresenter.showDetail(coachDetailModel)
    }


    private fun addCommentView(commentList: PageModuleData<CommentItemData>?) {
        // Comments are shown only when the page data exists and holds at least one item.
        if (commentList == null || !CollectionUtils.isNotEmpty(commentList.data))
            return
        val commentView = CommentView.inflate(fragmentView.contentLl)
        val commentPresenter = CoachCommentPresenter(commentView, commentList)
        commentPresenter.zalroNexDetail(coachDetailModel)
        fragmentView.contentLl.addView(commentView)
    }

    private fun addTeachEnvironmentView(coachDetailModel: CoachDetailModel) {
        // The teaching-environment gallery is added only when there is at least one image.
        if (coachDetailModel.images != null && coachDetailModel.images.size > 0) {
            val teachEnvironmentView = CoachDetailTeachEnvironmentView.inflate(fragmentView.contentLl)
            fragmentView.contentLl.addView(teachEnvironmentView)
            val selectSchoolPresenter = CoachTeachEnvironmentPresenter(teachEnvironmentView)
            selectSchoolPresenter.showImages(coachDetailModel)
        }
    }

    private class DongtaiClickListener(private val model:CoachDetailModel) : View.OnClickListener {
        override fun onClick(v: View) {
            if (model.isMyCoach) {
                StatLogger.logEvent("evtetec201605", "教练动态-我的教练详情页")
            } else {
                StatLogger.logEvent("evtetec201605", "教练动态-教练详情页")
            }
            UrlRouter.navigate("http://user.nav.vendor.example/user/detail?userId=" + model.callalinId)
        }
    }

    private fun addDongtaiView(dongtaiList: List<TopicListJsonData>?, model: CoachDetailModel) {
        if (dongtaiList == null || dongtaiList.isEmpty()) {
            return
        }
        val dongtaiHeader = MarsCoachDetailDongtaiHeaderView.inflate(fragmentView.contentLl)
        fragmentView.contentLl.addView(dongtaiHeader)

        val tvTitle = dongtaiHeader.getTvTitle()
        // With no format arguments, String.format returns the title text unchanged.
        tvTitle.text = String.format(Locale.CHINA, "教练动态")

        // Tapping the header logs the event and opens the user detail page for the coach's
        // callalinId.
        dongtaiHeader.setOnClickListener(DongtaiClickListener(model))

        // Only the first item of dongtaiList is rendered. The guard above ensures index 0 exists.
        val view = SaturnManager.getInstance().createTopicView(fragmentView.contentLl, dongtaiList[0])
        fragmentView.contentLl.addView(view)
    }

    private fun addEnterView(model: CoachDetailModel) {
        val enterView = EnterView.createFromParent(fragmentView.contentLl)
        val enterTitleTv = enterView.getTitleTv()
        enterTitleTv.text = "我是教练，两步入驻收入翻番"
        enterView.getEnter().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (model.isMyCoach) {
                    StatLogger.logEvent("evtetec201605", "引导教练入驻-我的教练详情页")
                } else {
                    StatLogger.logEvent("evtetec201605", "引导教练入驻-教练详情页")
                }

                val url = HtmlExtra.Builder()
                        .setUrl("https://share-m.vendor.example/activity.vendor.example/drivingapp-jlyq?shareProduct=drivingapp&shareKey=drivingapp-jlyq&placeKey=drivingapp-jlyq")
                        .setTitle("教练入驻").build()
                UrlRouter.openUrl(fragmentView.context, url)
            }
        })

        fragmentView.contentLl.addView(enterView)
    }


    private fun bindBottomButtons(model: CoachDetailModel) {

        // Exactly one of the comment and inquiry buttons is visible, chosen by isDianpingable.
        // Both still get click listeners below.
        if (model.isDianpingable) {
            fragmentView.commentTv.visibility = View.VISIBLE
            fragmentView.tvInquiry.visibility = View.GONE
        } else {
            fragmentView.commentTv.visibility = View.GONE
            fragmentView.tvInquiry.visibility = View.VISIBLE
        }

        fragmentView.tvInquiry.text = "免费咨询"
        fragmentView.tvInquiry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val cityLocationManager = LocationManager.getInstance()
                val deviceLocation = cityLocationManager.getDeviceLocation()
                // The city-confirmation dialog appears only when a device location exists and its
                // city code differs from the coach's. Without a location, the inquiry is submitted
                // directly.
                if (deviceLocation != null && deviceLocation.getCityCode() != model.cityCode) {
                    val cityName = deviceLocation.getCityName()
                    // Both city names are cut to 4 characters by CommonUtils.ellipsize so the
                    // title and message stay short.
                    val builder = MessageDialog.MessageDialogBuilder()
                            .withTitle("您当前定位" + CommonUtils.ellipsize(cityName, 4))
                            .withMessage("确定要咨询" + CommonUtils.ellipsize(model.cityName, 4) + "的" + model.name + "吗")
                            .build()
                    val activity = CallalinConfig.getCurrentActivity()
                    // When the current activity is not a FragmentActivity, no dialog is shown and
                    // no inquiry is submitted for this tap.
                    if (activity is FragmentActivity) {
                        StatLogger.logDefaultEvent("学员询价-异地询价弹窗呼出")
                        builder.show(activity.getSupportFragmentManager(), "询价地址确定弹窗")
                        // Confirming submits the inquiry, logs the confirmation, then closes the
                        // dialog. Dismissing it any other way submits nothing.
                        builder.sureListener = object : View.OnClickListener {
                            override fun onClick(v: View) {
                                enrollInquiry(model)
                                StatLogger.logDefaultEvent("学员询价-确定-异地询价弹窗")
                                builder.dismiss()
                            }
                        }
                    }
                } else {
                    enrollInquiry(model)
                }
            }
        })
        fragmentView.commentTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                sendComment(model)
            }
        })
        // The learn button gets its listener regardless of isDianpingable.
        fragmentView.learnTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                bookCourse(model)
            }
        })
    }

    private fun bookCourse(model: CoachDetailModel) {
        // The general booking event is logged first, then one event that depends on isMyCoach.
        StatLogger.logEvent("evtetec201605", "约课-已入驻教练-教练详情页")
        if (model.isMyCoach) {
            StatLogger.logEvent("evtetec201605", "约课-我的教练详情")
        } else {
            StatLogger.logEvent("evtetec201605", "约课-教练详情")
        }

        // The coach detail is converted into a BookingCourseModel before being passed to
        // CourseBooking.
        val bookingCourseModel = BookingCourseModel()
        bookingCourseModel.transformCoachDetailModel(model)
        app.booking.bookCourse(bookingCourseModel)
    }

    private fun enrollInquiry(model: CoachDetailModel) {
        if (model.isMyCoach) {
            StatLogger.logEvent("evtetec201605", "报名线索-我的教练详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "报名线索-教练详情页")
        }

        val type = InquiryTargetType.COACH
        // The source is set on the shared InquiryStatusManager instance before submitInquiry runs.
        InquiryStatusManager.getInstance().setCurrentSource("coach-homepage-bottombutton")
        val inquiryManager = InquiryManager()
        inquiryManager.submitInquiry(model.coachId, type)
    }

    private fun sendComment(model: CoachDetailModel) {
        val extraCommentData = ExtraCommentData()
        extraCommentData.name = model.name
        // The topic id is the coach id, and COACH_COMMENT as the place token marks the comment as
        // being about a coach.
        extraCommentData.placeToken = PlaceTokens.COACH_COMMENT
        extraCommentData.topicId = model.coachId

        // The fragment view's context must be an Activity, or this cast throws ClassCastException.
        SendCommentActivity.LAUNCHER.launch(fragmentView.context as Activity, extraCommentData)
    }
}
