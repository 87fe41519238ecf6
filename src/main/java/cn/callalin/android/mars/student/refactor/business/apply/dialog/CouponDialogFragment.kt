/*
 * Shows a dialog that collects a name and phone number, plus an SMS code for users who are not
 * logged in, and claims a coupon for the prize record whose id comes from the fragment arguments.
 * A logged-out user must tap the code button first, because requestSmsCode stores the server's SMS
 * response in checkSmsResponse, and submitCoupon will not log in without it. Submitting logs the
 * user in by SMS code when needed and then runs doClaimCoupon. doClaimCoupon dismisses the dialog,
 * opens the coupon page and fires onDismissCallback only when the server answers true.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckSmsResponse
import cn.callalin.android.account.api.data.UserInfoResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.DialogCouponInformationView
import cn.callalin.android.mars.student.refactor.common.model.VerifyCodeCountdown
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils

import app.dialog.TransparentDialogBase
import request.ApiRequestRunner
import request.RequestCallback
import app.booking.StatLogger

import jiakaokeyi.app.good.R

class CouponDialogFragment : TransparentDialogBase() {
    /**
     * Set only when requestSmsCode succeeds, and replaced by each later code request; submitCoupon
     * treats null as "no code requested yet" for logged-out users.
     */
    private var checkSmsResponse: CheckSmsResponse? = null
    /**
     * Read from the arguments in onCreateView and sent with the claim; it stays 0 when the
     * fragment has no arguments.
     */
    private var recordId: Long = 0
    /**
     * Invoked only after a successful claim; closing the dialog with the cancel icon does not call
     * it.
     */
    var onDismissCallback: (() -> Unit)? = null

    companion object FACTORY {
        private val EXTRA_ID = "prizeRecordId"

        /**
         * The id goes into the arguments bundle, so onCreateView can read it back under the same
         * key after the framework re-creates the fragment.
         */
        fun newInstance(recordId: Long): CouponDialogFragment {
            val args = Bundle()
            args.putLong(getExtraIdKey(), recordId)
            val fragment = CouponDialogFragment()
            fragment.arguments = args
            return fragment
        }
        fun getExtraIdKey() = EXTRA_ID
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout's root view must be a DialogCouponInformationView, otherwise this cast
        // throws.
        val view = inflater.inflate(R.layout.dialog_coupon_information, container, false) as DialogCouponInformationView
        arguments?.let {
            recordId = it.getLong(EXTRA_ID)
        }

        view.ivCancel.setOnClickListener {
            dismiss()
        }
        // 使用Html标签变色
        view.tvServiceAssignment.text = CommonUtils.fromHtml("领取表示已阅并同意<font color=\"#1da1d5\">《服务协议》</font>")
        view.tvServiceAssignment.setOnClickListener {
            UrlRouter.openUrl(context, "https://share.example/activity/home-together/home.html?shareProduct=app&shareKey=home-together&placeKey=home-together")
        }

        // Logged-in users skip the SMS step, so the code row is hidden and their nickname and
        // phone are prefilled; otherwise the row is shown and the code button is wired.
        if (AccountManager.getInstance().isLogin()) {
            view.rlGetCode.visibility = View.GONE
            view.lineGetCode.visibility = View.GONE
            AccountManager.getInstance().getCurrentUser()?.let {
                view.edtName.setText(it.nickname)
                view.edtPhone.setText(it.phone)
            }
        } else {
            view.rlGetCode.visibility = View.VISIBLE
            view.lineGetCode.visibility = View.VISIBLE

            // 获取短信验证码
            view.tvGetCode.setOnClickListener {
                requestSmsCode(view)
            }
        }

        // 立即领取
        view.tvGet.setOnClickListener {
            // The event is logged before any check, so rejected taps are counted too.
            StatLogger.logEvent("evtetec201605", "新用户福利-立即领取")
            submitCoupon(view)
        }
        return view
    }

    private fun submitCoupon(view: DialogCouponInformationView) {
        val userCallName = view.edtName.text.toString()
        val telephoneNumber = view.edtPhone.text.toString()
        val code = view.edtCode.text.toString()

        if (!AccountManager.getInstance().isLogin()) { // 未登录

            // Without a prior code request there is no sms id to log in with, so the claim is not
            // attempted.
            if (checkSmsResponse == null) {
                UiThreadUtils.toast("请获取验证码！")
                return
            }
            // The SMS login runs first, and the claim starts only from its onSuccess, so the claim
            // goes out after the account is updated.
            ApiRequestRunner.execute(object : RequestCallback<UserInfoResponse>() {
                override fun request(): UserInfoResponse? {
                    // If checkSmsResponse has become null, no login is made and null is returned;
                    // onSuccess then skips updateUser but still claims.
                    checkSmsResponse?.let {
                        return AccountManager.getInstance().getAccountApi().loginBySmsCode(it.getSmsId(), code, telephoneNumber)
                    }
                    return null
                }

                override fun onSuccess(response: UserInfoResponse?) {
                    response?.let {
                        AccountManager.getInstance().updateUser(it)
                    }
                    doClaimCoupon(userCallName, telephoneNumber)
                }
            })
        } else {
            doClaimCoupon(userCallName, telephoneNumber)
        }
    }

    /**
     * 立即领取
     */
    private fun doClaimCoupon(userCallName: String, telephoneNumber: String) {
        ApiRequestRunner.execute(object : RequestCallback<Boolean>() {
            // The server decides success; recordId ties the claim to the prize record from the
            // arguments.
            override fun request(): Boolean = ApplyApi().claimCoupon(userCallName, telephoneNumber, recordId)
            override fun onSuccess(data: Boolean?) {
                // Both null and false count as failure and leave the dialog open for another try.
                if (data != true) {
                    UiThreadUtils.toast("领取失败")
                    return
                }
                dismiss()
                UiThreadUtils.toast("领取成功")
                // 我的优惠券
                UrlRouter.openUrl(CallalinConfig.getContext(), "https://share.example/activity/my-coupon/?shareProduct=app&shareKey=my-coupon&placeKey=my-coupon")
                // Runs after the dialog is dismissed and the coupon page is opened.
                onDismissCallback?.invoke()
            }
        })
    }

    private fun requestSmsCode(view: DialogCouponInformationView) {
        val phone = view.edtPhone.text.toString()
        // Only emptiness is checked here; any non-empty text is sent as the phone number.
        if (phone.isNotEmpty()) {
            ApiRequestRunner.execute(object : RequestCallback<CheckSmsResponse>() {
                override fun request(): CheckSmsResponse =
                        AccountManager.getInstance().getAccountApi().fetchSmsCode(phone, "", "", true)

                override fun onSuccess(data: CheckSmsResponse?) {
                    checkSmsResponse = data
                    checkSmsResponse?.let {
                        // The countdown on the code button starts from the server's restSeconds,
                        // and each successful request starts a new countdown object.
                        VerifyCodeCountdown(view.tvGetCode).startCountdown(it.restSeconds)
                    }
                }
            })
        } else {
            UiThreadUtils.toast("请填写电话号码！")
        }
    }
}
