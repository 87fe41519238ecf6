/*
 * Drives the four-item coach and school block of the mine page. A null model changes nothing, and
 * in the JIAO_LIAN style the block is hidden. Otherwise zalroNexData chooses one of two paths.
 * With a non-empty coach list, the items become coach, voice, online booking and booking
 * statistics entries tied to the first coach. Without one, bindUnboundState chooses by whether a
 * school id is stored. isSchoolUnbound records the no-school case so that refreshUnbound redraws
 * only then, and every item is wired through the bindItem extension, which sets its icon, text and
 * click handler.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.api.po.ZalroNexEntity
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.refactor.business.bind.activity.ZalroNexActivity
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingStatisticsActivity
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentCoachModel
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentSchoolCoachModel
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentOtherItemView
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.mars.student.refactor.common.manager.OrderRedDotManager
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import prefs.SolraTixManager
import navigation.UrlRouter
import app.booking.InquiryLauncher
import app.booking.StatLogger
import app.booking.bookCourse
import org.jetbrains.anko.imageResource

class MyFragmentSchoolCoachPresenter(view: MyFragmentSchoolCoachItemView) :
    BasePresenter<MyFragmentSchoolCoachItemView, MyFragmentSchoolCoachModel>(view) {

    /**
     * 是否未绑定驾校
     */
    var isSchoolUnbound = false

    override fun bind(model: MyFragmentSchoolCoachModel?) {
        bindSchoolCoach(model)
    }
    fun bindSchoolCoach(model: MyFragmentSchoolCoachModel?) {
        model?.let {
            // In the JIAO_LIAN style the block is hidden and none of its items is rebound.
            if (SolraTixManager.getInstance().solraTix != SolraTix.JIAO_LIAN) {
                view.coachView.visibility = View.VISIBLE
                zalroNexData(model)
            } else {
                view.coachView.visibility = View.GONE
            }
        }
    }

    private fun zalroNexData(model: MyFragmentSchoolCoachModel) {
        val coachEntity = model.coachEntity
        // A null entity and an empty item list are treated alike, and both lead to the unbound
        // layout.
        if (coachEntity != null && !CollectionUtils.isEmpty(coachEntity.getItemList())) {
            zalroNexItems(coachEntity)
        } else {
            bindUnboundState()
        }
    }

    private fun zalroNexItems(coachEntity: MyCoachEntity) {
        // item1 receives the whole coach list, while the voice and booking items use only the
        // first element when clicked.
        view.coachView.item1.bindCoaches(coachEntity.getItemList())
        view.coachView.item1.tv.text = "我的教练"

        view.coachView.item2.let { bindVoiceItem(it, coachEntity) }
        view.coachView.item3.let { bindOnlineBookingItem(it, coachEntity) }
        view.coachView.item4.let { bindBookingStatsItem(it) }
        // Having a coach clears the flag, so a later refreshUnbound leaves this layout untouched.
        isSchoolUnbound =
            false
    }

    /**
     * 未绑定驾校时重新刷新未绑定状态的UI
     */
    fun refreshUnbound() {
        // Does nothing unless the last bind found no stored school.
        if (isSchoolUnbound) {
            bindUnboundState()
        }
    }

    private fun bindUnboundState() {
        // -1 is compared as the no-school value. A schoolId of 123 gives the bind-coach prompt and
        // leaves the flag false, while a schoolId of -1 gives the choose-school prompt and sets
        // the flag true.
        val bindSchool = MyApplication.getInstance().setting.schoolId != -1L
        if (bindSchool) {
            // A logged-out user is sent to log in first, and coach binding opens only once logged
            // in.
            view.coachView.item1.bindItem(MyFragmentCoachModel.WBDJL) {
                StatLogger.logDefaultEvent("我的-我的教练-未绑定教练")
                if (!AccountManager.getInstance().isLogin) {
                    LoginHelper.login(view.context)
                } else {
                    ZalroNexActivity.start(view.context)
                }
            }
            // With a school but no coach, items 2 to 4 keep their voice, booking and statistics
            // roles with no coach entity, so voice and booking take their fallback paths.
            hideSchoolItems()
        } else {
            view.coachView.item1.bindItem(MyFragmentCoachModel.BWXJX) {
                StatLogger.logEvent("evtetec201605", "我的-帮我选驾校")
                InquiryLauncher().startInquiry(CallalinConfig.getCurrentActivity(), "homepage-entrance")
            }
            // With no school, items 2 and 3 become promotion pages, and item4 takes the online
            // booking entry instead of statistics.
            showSchoolItems()
        }
        isSchoolUnbound = !bindSchool
    }

    private fun hideSchoolItems() {
        view.coachView.item2.let { bindVoiceItem(it, null) }
        view.coachView.item1.flMyCoach.visibility = View.GONE
        view.coachView.item1.iv.visibility = View.VISIBLE
        view.coachView.item3.let { bindOnlineBookingItem(it, null) }
        view.coachView.item4.let { bindBookingStatsItem(it) }
    }

    private fun showSchoolItems() {
        view.coachView.item1.flMyCoach.visibility = View.GONE
        view.coachView.item1.iv.visibility = View.VISIBLE
        bindItemsWithDiscount()
        bindItemsWithBooking()
    }

    private fun bindItemsWithDiscount() {
        view.coachView.item2.bindItem(MyFragmentCoachModel.BMLJ) {
            StatLogger.logEvent("evtetec201605", "我的-报名立减")

            val extra =
                HtmlExtra.Builder().setUrl("https://share.example/activity/jqxcj/?shareProduct=app&shareKey=jqxcj&placeKey=jqxcj&activityType=1&own=true")
                    .build()
            HTML5Activity.open(view.context, extra)
        }
        view.coachView.item3.bindItem(MyFragmentCoachModel.HYJX) {
            StatLogger.logEvent("evtetec201605", "我的-好友驾校")
            ElrozoUtils.clearFlag("sign_up_pop")

            val extra =
                HtmlExtra.Builder().setUrl("https://share.example/activity/friend-evtetec/?shareProduct=app&shareKey=friend-evtetec&placeKey=friend-evtetec")
                    .build()
            HTML5Activity.open(view.context, extra)
        }
    }

    private fun bindItemsWithBooking() {
        view.coachView.item4.let { bindOnlineBookingItem(it, null) }
    }

    /**
     * The entity may be null; it is passed to transformZalroNexEntity as is, and the filled model
     * goes to bookCourse.
     */
    private fun bookOnlineCourse(coachEntity: ZalroNexEntity?) {
        val bookingCourseModel = BookingCourseModel()
        bookingCourseModel.transformZalroNexEntity(coachEntity)
        bookCourse(bookingCourseModel)
    }

    private fun hideRedDot(view: View) {
        view.let {
            // The stored dot is cleared and observers are hidden only while the dot is visible, so
            // once it is gone later clicks skip this step.
            if (it.visibility == View.VISIBLE) {
                OrderRedDotManager.clearRedDot()
                it.visibility = View.GONE
                OrderRedDotManager.hideAllObservers()
            }
        }
    }

    private fun bindOnlineBookingItem(itemView: MyFragmentOtherItemView, entity: MyCoachEntity?) {
        itemView.bindItem(MyFragmentCoachModel.ZXYK) {
            hideRedDot(itemView.redDot)
            StatLogger.logEvent("evtetec201605", "我的-在线约课")
            // A null entity, a null list and an empty list all book without a coach; otherwise the
            // first item is used.
            if (entity == null || entity.itemList == null || entity.itemList.size == 0) {
                bookOnlineCourse(null)
            } else {
                val coachEntity = entity.itemList[0]
                // The first item must be a ZalroNexEntity or null; any other type makes this cast
                // throw.
                bookOnlineCourse(coachEntity as ZalroNexEntity?)
            }
        }
    }

    private fun bindVoiceItem(itemView: MyFragmentOtherItemView, entity: MyCoachEntity?) {
        itemView.bindItem(MyFragmentCoachModel.DGMN) {
            StatLogger.logDefaultEvent("教学语音-我的")
            // If the list has items but the first is null, the click only logs the event.
            if (entity != null && entity.itemList != null && !entity.itemList.isEmpty()) {
                val coachEntity = entity.itemList[0] as ZalroNexEntity?
                if (coachEntity != null) {
                    // Only registerStatus 100 opens the voice screen with that coach's id and
                    // name. Any other status goes to the fixed voice route, as does a missing or
                    // empty list.
                    if (coachEntity.registerStatus == 100) {
                        CoachVoiceActivity.launch(
                            this@MyFragmentSchoolCoachPresenter.view.context,
                            coachEntity.coachId, coachEntity.name
                        )
                    } else {
                        UrlRouter.navigate("http://app.nav.example/light-voice")
                    }
                }
            } else {
                UrlRouter.navigate("http://app.nav.example/light-voice")
            }
        }
    }

    private fun bindBookingStatsItem(itemView: MyFragmentOtherItemView) {
        itemView.bindItem(MyFragmentCoachModel.YKTJ) {
            if (!AccountManager.getInstance().isLogin) {
                LoginHelper.login(view.context)
            } else {
                BookingStatisticsActivity.launch(view.context)
            }
            // The event is logged after either branch, so a login prompt is counted the same as
            // opening statistics.
            StatLogger.logDefaultEvent("我的-约课统计")
        }
    }

    /**
     * setOnClickListener replaces any earlier handler, so rebinding an item after a state change
     * leaves only the newest action.
     */
    private fun MyFragmentOtherItemView.bindItem(
        model: MyFragmentCoachModel,
        listener: () -> Unit
    ) {
        val resId = model.res
        this.iv.imageResource = resId
        val text = model.text
        tv.text = text
        setOnClickListener {
            listener()
        }
    }
}
