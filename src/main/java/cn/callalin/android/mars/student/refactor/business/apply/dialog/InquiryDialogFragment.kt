/*
 * Shows a dialog that gathers a phone number and pickup address and sends an inquiry through an
 * InquiryManagerImpl presenter. It implements InquiryView, so the presenter pulls input via
 * isValid and getInquiryPost and reports back through showLoading, setTip and setStep. Tapping the
 * inquiry button sets the current source. It then submits at once for logged-in users, or first
 * opens PhoneVerifyDialogFragment, whose onVerified fills the phone and submits. The submitting
 * flag blocks repeat taps until one of the presenter callbacks, or a verification error, clears
 * it. The newInstance overloads store the inquiry target in arguments, and getInquiryPost reads
 * them back, so a missing key becomes 0, false or null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import cn.callalin.android.ui.framework.widget.loading.ProgressWheelLoadingView

import com.baidu.mapapi.search.core.PoiInfo

import app.dialog.TransparentDialogBase
import inquiry.InquiryView
import app.location.CityLocationManager as LocationManager
import app.inquiry.area.SmsVerifier
import stat.StatLogger
import app.inquiry.ui.PhoneVerifyDialogFragment

import jiakaokeyi.app.good.R

class InquiryDialogFragment : TransparentDialogBase(), InquiryView {
    /**
     * Matched in onActivityResult to pick out the result of LocationSearchActivity.
     */
    private val locationRequestCode = 1
    private lateinit var phoneEdit: EditText
    private lateinit var tvAddress: TextView
    private lateinit var progressView: ProgressWheelLoadingView
    /**
     * Built with this fragment as its view during construction, so it calls back into the
     * InquiryView overrides below.
     */
    private var presenter = InquiryManagerImpl(this)
    /**
     * Set to true just before presenter.submit. It is cleared by showLoading, setTip,
     * setStep(STATE_NOT_ENROLLABLE) or a verification error; while it is true, the inquiry button
     * does nothing.
     */
    private var submitting = false
    var showCoachInfo = false

    companion object {
        @JvmStatic
        fun newInstance(targetId: Long, targetType: InquiryTargetType, isVisitSchool: Boolean,
                        source: String?, schoolName: String?, isAdviser: Boolean): InquiryDialogFragment {
            // These keys must match the ones getInquiryPost reads; the target type is stored as
            // its id.
            val args = Bundle()
            args.putLong("targetId", targetId)
            args.putInt("targetType", targetType.id)
            args.putBoolean("isVisitSchool", isVisitSchool)
            args.putString("source", source)
            args.putString("schoolName", schoolName)
            args.putBoolean("isAdviser", isAdviser)
            val fragment = InquiryDialogFragment()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(targetId: Long, targetType: InquiryTargetType): InquiryDialogFragment =
                newInstance(targetId, targetType, false, null, null, false)

        /**
         * An inquiry with no target: the user's own sign-up request.
         */
        @JvmStatic
        fun newInstance(): InquiryDialogFragment = InquiryDialogFragment()

        @JvmStatic
        fun newInstance(targetType: Int, isAdviser: Boolean): InquiryDialogFragment {
            val args = Bundle()
            args.putInt("targetType", targetType)
            args.putBoolean("isAdviser", isAdviser)
            val fragment = InquiryDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_apply_inquiry, container, false)
        phoneEdit = view.findViewById(R.id.edt_phone) as EditText
        tvAddress = view.findViewById(R.id.tv_address) as TextView
        progressView = view.findViewById(R.id.progress) as ProgressWheelLoadingView
        // The three lateinit views must be bound before this call and before any handler below
        // uses them.
        fillPhoneFromAccount()
        // The address is prefilled only when a current location exists; otherwise it stays blank,
        // and isValid rejects it.
        val locationModel = LocationManager.getInstance().getCurrentLocation()
        if (locationModel != null) {
            tvAddress.text = locationModel.address
        }
        (view.findViewById(R.id.iv_close) as ImageView).setOnClickListener {
            dismiss()
            StatLogger.onEvent("学车需求页-首次进入驾考弹窗-跳过-点击")
        }
        tvAddress.setOnClickListener {
            // The chosen place comes back through onActivityResult under locationRequestCode.
            LocationSearchActivity.launchFromFragment(this, locationRequestCode)
        }
        (view.findViewById(R.id.tv_inquiry) as TextView).setOnClickListener {
            StatLogger.onEvent("学车需求页-首次进入驾考弹窗-免费咨询-点击")
            // The ref must be set before submitting, because getInquiryPost reads it back from
            // InquiryStatusManager.
            InquiryStatusManager.getInstance().setCurrentSource("b_type_1vn_clue")
            // isValid runs before the submitting check, so its toasts can still appear while a
            // submission is in flight.
            if (isValid() && !submitting) {
                // Logged-out users do not set submitting here; it is set only once the phone is
                // verified.
                if (AccountManager.getInstance().isLogin()) {
                    submitting = true
                    presenter.submit()
                } else {
                    showPhoneVerifyDialog()
                }
            }
        }
        presenter.setButtonState(true, false)
        return view
    }

    private fun fillPhoneFromAccount() {
        AccountManager.getInstance().getCurrentUser()?.let {
            phoneEdit.setText(it.phone)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == locationRequestCode) {
            handleLocationResult(data)
        }
    }

    private fun showPhoneVerifyDialog() {
        // The verify dialog starts with whatever number is currently typed.
        val verifyDialog = PhoneVerifyDialogFragment.newInstance(phoneEdit.text.toString())
        verifyDialog.show(fragmentManager, "询价登录")
        verifyDialog.isCancelable = true
        verifyDialog.setCallback(object : SmsVerifier.VerifyCallback {
            override fun onVerified(phone: String) {
                progressView.visibility = View.VISIBLE
                submitting = true
                // The verified number replaces the typed one before submit, so getInquiryPost
                // sends the verified phone.
                phoneEdit.setText(phone)
                presenter.submit()
            }

            override fun onError(statusCode: Int, message: String, response: ApiResponse) {
                UiThreadUtils.toast("验证失败")
                // Unlocks the inquiry button so the user can try again.
                submitting = false
                progressView.visibility = View.GONE
            }
        })
    }

    private fun handleLocationResult(data: Intent?) {
        if (data != null) {
            // The extra key must match the one LocationSearchActivity uses for its result.
            val poiInfo = data.getParcelableExtra<PoiInfo>("location_search_result")
            val currentText = StringUtils.getString(R.string.mars__current_location_string)
            // The "current location" entry has a generic name, so its street address is shown
            // instead. Either way the city name is prefixed, e.g. city "A" and place name "B" give
            // "A - B".
            if (poiInfo.name.contains(currentText)) {
                tvAddress.text = LocationManager.getInstance().getCityName() + " - " + poiInfo.address
            } else {
                tvAddress.text = LocationManager.getInstance().getCityName() + " - " + poiInfo.name
            }
        }
    }

    /**
     * 判断当前页面输入是否有效、完整
     */
    override fun isValid(): Boolean {
        // The checks run in order, and only the first failing one shows its toast.
        if (StringUtils.isEmpty(phoneEdit.text.toString())) {
            UiThreadUtils.toast("请输入手机号码")
            return false
        }
        if (!CommonUtils.isCurrentUserPhone(phoneEdit.text.toString())) {
            UiThreadUtils.toast("请输入正确手机号码")
            return false
        }
        if (StringUtils.isEmpty(tvAddress.text.toString())) {
            UiThreadUtils.toast("请输入地址")
            return false
        }
        // A manually chosen address still needs a current location, because coordinates are taken
        // only from the location manager.
        if (LocationManager.getInstance().getCurrentLocation() == null) {
            UiThreadUtils.toast("请完善上车地址")
            return false
        }
        return true
    }

    override fun getInquiryPost(): InquiryPost {
        val pickUpLocation = LocationManager.getInstance().getCurrentLocation()
        val accountInfo = AccountManager.getInstance().getCurrentUser()
        val inquiryPost = InquiryPost()
        // With no arguments, as from the no-argument newInstance, the reads below yield 0, false
        // and null.
        val args = arguments ?: Bundle()
        inquiryPost.inquiryTargetId = args.getLong("targetId")
        inquiryPost.inquiryTargetType = args.getInt("targetType")
        inquiryPost.isVisitSchool = args.getBoolean("isVisitSchool")
        inquiryPost.schoolName = args.getString("schoolName")
        inquiryPost.setAdviser(args.getBoolean("isAdviser"))
        if (accountInfo != null) inquiryPost.userCallName = accountInfo.nickname
        inquiryPost.telephoneNumber = phoneEdit.text.toString()
        inquiryPost.driveLicenseType = SelectModel.Type.C1.value
        inquiryPost.pickUpAddress = tvAddress.text.toString()
        // Taken from the manager first, then overwritten by the location's own cityCode when a
        // location exists.
        inquiryPost.cityCode = LocationManager.getInstance().getCityCode()
        if (pickUpLocation != null) {
            inquiryPost.inquiryLongitude = pickUpLocation.longitude.toString()
            inquiryPost.inquiryLatitude = pickUpLocation.latitude.toString()
            inquiryPost.cityCode = pickUpLocation.cityCode
        }
        // An explicit source argument wins; otherwise the value set by the inquiry click handler
        // is used.
        inquiryPost.ref = args.getString("source") ?: InquiryStatusManager.getInstance().getCurrentSource()
        return inquiryPost
    }

    override fun getFragmentManager2(): FragmentManager? {
        return fragmentManager
    }

    /**
     * The presenter calls this after a submission; it is treated as success here, so it toasts,
     * dismisses and unlocks.
     */
    override fun showLoading() {
        UiThreadUtils.toast("提交成功")
        dismiss()
        submitting = false
        progressView.visibility = View.GONE
    }

    /**
     * Shows the presenter's message and unlocks submitting while keeping the dialog open.
     */
    override fun setTip(message: String) {
        UiThreadUtils.toast(message)
        submitting = false
        progressView.visibility = View.GONE
    }

    override fun setStep(step: Int) {
        // Only STATE_NOT_ENROLLABLE clears the pending state. Other steps are ignored.
        if (step == InquiryManagerImpl.STATE_NOT_ENROLLABLE) {
            submitting = false
            progressView.visibility = View.GONE
        }
    }
}
