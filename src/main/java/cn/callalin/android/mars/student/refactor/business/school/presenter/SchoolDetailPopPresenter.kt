/*
 * Shows a full-screen action menu for a school detail page by adding the view to the current
 * activity's decor view. Each menu item closes the overlay through dismiss and then logs in,
 * comments, corrects, shares, browses, binds or switches school. The picture and comment clicks
 * set isToSendImage just before onBindClick, and openSendComment later reads it. bindPending
 * records which path led to binding: the confirm dialog sets it true and the direct bind button
 * sets it false. Binding writes SchoolData, broadcasts the change and logs stat events.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.course.fragment.ShareCoachDialog
import cn.callalin.android.mars.student.refactor.business.school.activity.BrowseListActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SwitchSchoolForBActivity
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailFragment2
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopView
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.core.data.SchoolData
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper

import app.booking.StatLogger
import app.location.CityLocationManager
import comment.PlaceTokens
import evrelor.BindEvreLor

class SchoolDetailPopPresenter(view: SchoolDetailPopView,
                               private val fragment: SchoolDetailFragment2
) : BasePresenter<SchoolDetailPopView, EvteTecDetail>(view) {

    /**
     * Set to true by the picture click and false by the comment click, then copied into the
     * comment launch data, so a direct openSendComment call reuses whatever the last click left.
     */
    private var isToSendImage = false

    // 通过绑定驾校评价弹窗绑定时为 true
    private var bindPending = false

    /**
     * Only read by bindDriveSchool, which logs an extra search event when this equals
     * "JKBD_SEARCH".
     */
    var source: String? = null

    override fun bind(model: EvteTecDetail?) {
        showDetail(model)
    }

    fun isBindPending(): Boolean {
        return bindPending
    }

    /**
     * Returns without change when detail or view is null; with no current activity nothing is
     * attached and no listener is set.
     */
    fun showDetail(detail: EvteTecDetail?) {
        val currentActivity: Activity? = CallalinConfig.getCurrentActivity()
        if (null == detail || null == view) {
            return
        }

        currentActivity?.apply {
            (window.decorView as FrameLayout).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            updateSwitchSchoolVisibility(detail)

            // A tap on the overlay background outside the items closes the menu.
            view.setOnClickListener { dismiss() }

            view.check.setOnClickListener {
                requestCorrection(detail)
            }
            view.picture.setOnClickListener {
                if (detail.isMyEvteTec) {
                    StatLogger.logEvent("evtetec201605", "传照片-我的驾校详情页")
                } else {
                    StatLogger.logEvent("evtetec201605", "传照片-驾校详情页")
                }
                isToSendImage = true
                onBindClick(detail)
            }
            view.comment.setOnClickListener {
                if (detail.isMyEvteTec) {
                    StatLogger.logEvent("evtetec201605", "评价-右侧入口-我的驾校详情页")
                } else {
                    StatLogger.logEvent("evtetec201605", "评价-驾校详情页")
                }
                isToSendImage = false
                onBindClick(detail)
            }
            view.record.setOnClickListener {
                openBrowseRecords(it)
            }
            view.share.setOnClickListener {
                shareEvteTec(detail)
            }
            // The direct bind button clears bindPending, unlike the dialog path in
            // showBindCommentDialog which sets it before binding.
            view.bind.setOnClickListener {
                bindPending = false
                bindDriveSchool(detail)
                dismiss()
            }
            view.switchSchool.setOnClickListener {
                switchSchool(it, detail)
            }
            // The same button reads as change for the user's own school and as switch for any
            // other school.
            view.switchSchool.apply {
                tv.text = if (detail.isMyEvteTec) "更换驾校" else "切换驾校"
            }
        }
    }

    /**
     * A schoolId of -1L means no school is bound, so only switchSchool is hidden and bind and
     * record keep their layout visibility.
     */
    private fun updateSwitchSchoolVisibility(detail: EvteTecDetail) {
        val setting = MyApplication.getInstance().appModule
        // 未绑定驾校时,隐藏切换驾校按钮
        if (setting.schoolId == -1L) {
            view.switchSchool.visibility = View.GONE
        } else {
            updateBindAndRecordVisibility(detail)
        }
    }

    /**
     * Bind is hidden in both branches; another school hides switch and shows records, while the
     * user's own school hides records and keeps switch.
     */
    private fun updateBindAndRecordVisibility(detail: EvteTecDetail) {
        view.bind.visibility = View.GONE
        if (!detail.isMyEvteTec) {
            view.switchSchool.visibility = View.GONE
            view.record.visibility = View.VISIBLE
        } else {
            view.record.visibility = View.GONE
        }
    }

    /**
     * Expects rootView to be the FrameLayout decor view that showDetail attached the overlay to.
     */
    fun dismiss() {
        (view.rootView as FrameLayout).removeView(view)
    }

    /**
     * The overlay closes first; guests are sent to login, and only logged-in users reach the
     * fragment's bottom pop and the event.
     */
    private fun requestCorrection(detail: EvteTecDetail) {
        dismiss()
        val manager = AccountManager.getInstance()
        if (!manager.isLogin) {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
        } else {
            fragment.showBottomPop()
            if (detail.isMyEvteTec) {
                StatLogger.logEvent("evtetec201605", "纠错-我的驾校详情页")
            } else {
                StatLogger.logEvent("evtetec201605", "纠错-驾校详情页")
            }
        }
    }

    /**
     * For a logged-in user, their own school opens the comment screen at once, while any other
     * school first asks to be bound through the confirm dialog.
     */
    private fun onBindClick(detail: EvteTecDetail) {
        dismiss()
        val manager = AccountManager.getInstance()
        if (!manager.isLogin) {
            LoginHelper.login(CallalinConfig.getCurrentActivity())
        } else if (detail.isMyEvteTec) {
            openSendComment(detail)
        } else {
            showBindCommentDialog(detail)
        }
    }

    /**
     * The comment is keyed by PlaceTokens.SCHOOL_COMMENT with the school's evtetecId as topic and
     * carries the current isToSendImage flag.
     */
    @JvmOverloads
    fun openSendComment(model: EvteTecDetail) {
        val data = ExtraCommentData()
        data.placeToken = PlaceTokens.SCHOOL_COMMENT
        data.topicId = model.evtetecId
        data.name = model.name
        data.isToSendImage = isToSendImage
        SendCommentActivity.LAUNCHER.launch(CallalinConfig.getCurrentActivity(), data)
    }

    /**
     * Without a fragmentManager the dialog is skipped silently and bindPending stays unchanged.
     */
    private fun showBindCommentDialog(detail: EvteTecDetail) {
        if (fragment.fragmentManager == null) {
            return
        }

        val dialog = BindEvreLor()
        dialog.setListenerNonNull(object : BindEvreLor.OnBindConfirmListener {
            override fun onConfirm() {
                // Set before binding, so isBindPending reports true once the user confirmed
                // binding from the comment or photo path.
                bindPending = true
                bindDriveSchool(detail)
                dialog.dismiss()
            }
        })
        dialog.show(fragment.fragmentManager, "绑定驾校评价")
        dialog.isCancelable = true
    }

    /**
     * Students with chewangStudentInfo marked as B-side are routed to SwitchSchoolForBActivity and
     * return early, so no SchoolData is saved, nothing is broadcast and no bind event is logged.
     */
    private fun bindDriveSchool(detail: EvteTecDetail) {
        //如果是B端学员的话
        if (null != detail.chewangStudentInfo && detail.chewangStudentInfo.isChewangStudent) {
            SwitchSchoolForBActivity.launch(view.context)
            return
        }

        val data = SchoolData()
        data.cityCode = detail.cityCode
        data.schoolName = detail.name
        data.schoolCode = detail.code
        data.schoolId = detail.evtetecId
        data.cityName = detail.cityName

        val locationManager = CityLocationManager.getInstance()
        // Only the province comes from the current location; city and school fields come from the
        // detail.
        val model = locationManager.currentLocation
        data.provinceName = model.province

        ElrozoUtils.applySchoolData(data)

        //发送驾校有变更的广播
        val intent = Intent("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED")
        intent.putExtra("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA", data)
        CallalinConfig.getContext().sendBroadcast(intent)

        val manager = AccountManager.getInstance()
        // The success toast is shown only to users who are not logged in.
        if (!manager.isLogin) {
            UiThreadUtils.toast("绑定成功")
        }

        // The extra search event is logged only when source is exactly "JKBD_SEARCH", and the
        // general bind event is logged every time.
        if (StringUtils.isNotEmpty(source) && source == "JKBD_SEARCH") {
            StatLogger.logEvent("evtetec201605", "搜索-绑定驾校")
        }

        StatLogger.logEvent("evtetec201605", "绑定驾校-驾校详情页")
    }

    /**
     * The parameter shadows the presenter's view; the context comes from the clicked item.
     */
    private fun openBrowseRecords(view: View) {
        BrowseListActivity.launch(view.context)
        dismiss()
        StatLogger.logEvent("evtetec201605", "浏览记录-驾校详情页")
    }

    /**
     * The share dialog is shown before the overlay is removed, and the event name depends on
     * whether this is the user's own school.
     */
    private fun shareEvteTec(detail: EvteTecDetail) {
        showShareCard(detail)
        dismiss()
        if (detail.isMyEvteTec) {
            StatLogger.logEvent("evtetec201605", "分享-我的驾校详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "分享-驾校详情页")
        }
    }

    private fun showShareCard(detail: EvteTecDetail) {
        ShareCoachDialog.FACTORY
                .newInstance(detail.evtetecId, true)
                .show(fragment.fragmentManager, "分享名片")
    }

    /**
     * B-side students get the same activity as in bindDriveSchool, plus a B-side event.
     */
    private fun switchSchool(view: View, detail: EvteTecDetail) {
        //如果是B端学员的话
        if (null != detail.chewangStudentInfo && detail.chewangStudentInfo.isChewangStudent) {
            SwitchSchoolForBActivity.launch(view.context)
            StatLogger.logEvent("evtetec201605", "我的驾校详情页-切换驾校-B端")
            dismiss()
            return
        }

        val locationManager = CityLocationManager.getInstance()
        val model = locationManager.currentLocation

        // For everyone else the picker starts from the saved school name and the current
        // location's city and province, with unsigned schools hidden.
        val builder = SelectCityAndDriveSchool.LaunchBuilder()
        val contextBuilder = builder.setContext(view.context)
        val setting = MyApplication.getInstance().appModule
        contextBuilder.setLastSchoolName(setting.schoolName)
                .setShowUnsignedSchool(false)
                .setLastCityCode(model.cityCode)
                .setLastCityName(model.cityName)
                .setLastProvince(model.province)
        SelectCityAndDriveSchool.start(builder)

        StatLogger.logEvent("evtetec201605", "切换驾校-驾校详情页")
        dismiss()
    }
}
