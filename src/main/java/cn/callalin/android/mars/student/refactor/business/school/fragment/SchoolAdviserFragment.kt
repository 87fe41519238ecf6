/*
 * Fills an adviser profile screen from the CommercialAdvisorInfo and refer string passed in the
 * fragment arguments, and sends taps on the inquiry button to InquiryClickListener. The listener
 * compares the device's located city with the adviser's cityCode. When they differ, it shows a
 * MessageDialog whose confirm button calls submitInquiry with autoConfirm false; otherwise it
 * calls submitInquiry directly with the default true. submitInquiry records refer as the current
 * source on InquiryStatusManager and then submits against evtetecId.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.model.CommercialAdvisorInfo
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import app.booking.StatLogger
import app.dialog.MessageDialog
import app.location.CityLocationManager
import ui.list.BaseFragment3

import jiakaokeyi.app.good.R

class SchoolAdviserFragment : BaseFragment3() {

    private var commercialAdvisorInfo: CommercialAdvisorInfo? = null

    private var refer: String? = null

    @SuppressLint("SetTextI18n")
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Pushes the content below the status bar. The blue header is then made taller by the same
        // amount, e.g. 164dp at density 2 is 328px, plus a 50px bar gives 378px.
        findViewById<View>(R.id.content_view).setPadding(0,
                ScreenUtils.getStatusBarHeight(), 0, 0)
        val blueView = findViewById<View>(R.id.view_blue)
        val blueLayoutParams = blueView.layoutParams
        blueLayoutParams.height = DimensionUtils.dip2px(164f) + ScreenUtils.getStatusBarHeight()
        blueView.layoutParams = blueLayoutParams

        findViewById<RelativeLayout>(R.id.top_back_rl).setOnClickListener { activity?.onBackPressed() }

        arguments?.let {
            // The nullable cast leaves the field null when "model" is absent; a value of another
            // type would throw ClassCastException.
            commercialAdvisorInfo = it.getSerializable("model") as CommercialAdvisorInfo?
            refer = it.getString("refer")
        }

        // Attached even without a model; clicks then do nothing because onClick requires
        // commercialAdvisorInfo.
        findViewById<TextView>(R.id.tv_inquiry).setOnClickListener(InquiryClickListener())

        commercialAdvisorInfo?.let {
            findViewById<CallalinImageView>(R.id.avatar)
                    .displayImage(it.avatar, R.drawable.jl_avatar_morentu)

            findViewById<TextView>(R.id.tv_name).text = it.name
            findViewById<TextView>(R.id.tv_city).text = it.cityName + "学车顾问"
            findViewById<TextView>(R.id.tv_score).text = it.score.toString() + "分"
            findViewById<TextView>(R.id.tv_student_num).text = it.baomingCount.toString() + "人"

        }

        // Logged on every inflation, whether or not a model was passed.
        StatLogger.logDefaultEvent("学车顾问页-展示")
    }

    private inner class InquiryClickListener: View.OnClickListener {
        override fun onClick(view: View) {
            commercialAdvisorInfo?.let { info ->
                val locationManager = CityLocationManager.getInstance()
                // A null location counts as "same city", so the inquiry is submitted directly
                // without a dialog.
                val deviceLocation = locationManager.getDeviceLocation()
                // Located in another city than the adviser: ask for confirmation first
                if (deviceLocation != null && deviceLocation.cityCode != info.cityCode) {
                    val localCityName = deviceLocation.cityName
                    val messageDialog = MessageDialog.MessageDialogBuilder()
                            .withTitle("您当前定位" + CommonUtils.ellipsize(localCityName, 4))
                            .withMessage("确定要咨询" + CommonUtils.ellipsize(info.cityName, 4) + "的" + info.name + "吗")
                            .build()
                    val currentActivity = CallalinConfig.getCurrentActivity()
                    // The dialog is shown only on a FragmentActivity; on any other current
                    // activity the click submits nothing.
                    if (currentActivity is FragmentActivity) {
                        StatLogger.logDefaultEvent("学员询价-异地询价弹窗呼出")
                        messageDialog.show(currentActivity.supportFragmentManager, "询价地址确定弹窗")
                        // Set right after show, and before the user can tap confirm.
                        messageDialog.sureListener = CrossCityConfirmListener(info, messageDialog)
                    }
                } else {
                    submitInquiry(info)
                }
            }
        }

        private inner class CrossCityConfirmListener(private val info: CommercialAdvisorInfo, private val dialog: MessageDialog) : View.OnClickListener {
            override fun onClick(view: View) {
                // Passes autoConfirm false, unlike the direct path, which uses the default true.
                submitInquiry(info, false)
                StatLogger.logDefaultEvent("学员询价-确定-异地询价弹窗")
                dialog.dismiss()
            }
        }
    }

    private fun submitInquiry(info: CommercialAdvisorInfo, autoConfirm: Boolean = true) {
        val statusManager = InquiryStatusManager.getInstance()
        // Runs before the submit, so the inquiry is attributed to the refer read from the
        // arguments, which may be null.
        statusManager.setCurrentSource(refer)

        val inquiryManager = InquiryManager().apply {
            setAdviser(true)
            setAutoConfirm(autoConfirm)
        }
        // Targets the adviser's evtetecId as a SCHOOL inquiry, with the adviser flag set.
        inquiryManager.submitInquiry(info.evtetecId, InquiryTargetType.SCHOOL)
        StatLogger.logDefaultEvent("学车顾问页-在线咨询-点击")
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_adviser
    }
}
