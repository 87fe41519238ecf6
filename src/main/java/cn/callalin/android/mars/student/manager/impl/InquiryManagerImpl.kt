/*
 * Runs an inquiry submission for one InquiryView. It chooses between a confirmation dialog, an SMS
 * login for logged-out users, an eligibility check, an SMS code check, and the final submit.
 * submit() either opens the confirmation dialog or goes straight to dismissPhoneVerify().
 * Logged-in users then go through prepareInquiry and dispatchInquiry; others go through
 * saveInquiry's phone dialog and then sendInquiry, which comes back into dispatchInquiry. Three
 * mutable flags (phoneVerifyEnabled, isConfirmEnabled, needConfirm) pick the branches, and each
 * stage reports progress to the view as one of the STATE_ step codes.
 */
package cn.callalin.android.mars.student.manager.impl

import android.support.v4.app.FragmentActivity
import android.util.Pair

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.po.InquiryStatusData
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.InquiryManager
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryCheckModel
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.business.apply.dialog.InquiryDialogFragment

import com.zenranix.elrozo.android.system.MyApplication

import app.booking.InquiryLauncher
import app.booking.StatLogger
import app.inquiry.api.InquiryApi
import app.inquiry.area.SmsVerifier
import app.inquiry.ui.ConfirmCancelDialogFragment
import app.inquiry.ui.PhoneCodeDialog
import app.inquiry.ui.PhoneVerifyDialogFragment
import app.location.CityLocationManager as LocationManager
import app.student.InquiryStatus2
import app.student.SubmitInquiry

import listener.ConfirmListener

import inquiry.InquiryCheckListener
import inquiry.InquiryView

import request.ApiRequestRunner
import request.RequestCallback

/**
 * Every stage reads the form, the fragment manager and the validity state from the view, and
 * reports its step back to it. The nested listener classes reach the view through the manager
 * reference they are given.
 */
class InquiryManagerImpl(private val inquiryProcessUI: InquiryView) : InquiryManager {

    /**
     * When true, an eligible inquiry first asks the server whether an SMS code is needed; when
     * false it is submitted directly. sendInquiry clears it, and it stays cleared for later calls
     * on this instance.
     */
    private var phoneVerifyEnabled = true
    /**
     * Read together with isPhoneVerified() in submit() to decide whether the confirmation dialog
     * is shown first.
     */
    var isConfirmEnabled = true
    /**
     * When true, jumpToInquiry only reports STATE_CONFIRM_PENDING and sends nothing.
     */
    var needConfirm = false

    /**
     * Overwrites both flags, so it must be called before submit() for them to affect that run.
     */
    override fun setButtonState(confirmEnabled: Boolean, phoneVerifyEnabled: Boolean) {
        this.isConfirmEnabled = confirmEnabled
        this.phoneVerifyEnabled = phoneVerifyEnabled
    }

    /**
     * The dialog appears only when a school id is stored and confirmation is enabled. In every
     * other case the flow continues at once in dismissPhoneVerify, the same place a confirmed
     * dialog leads to.
     */
    override fun submit() {
        if (isPhoneVerified() && isConfirmEnabled) {
            showPhoneVerify()
        } else {
            dismissPhoneVerify()
        }
    }

    /**
     * Reads the stored school id from the app settings and treats -1 as unset. For example, an id
     * of 42 returns true and -1 returns false.
     */
    override fun isPhoneVerified(): Boolean {
        val settings = MyApplication.getInstance().setting
        return settings.getSchoolId() != -1L
    }

    /**
     * If the view returns no fragment manager, nothing is shown and the flow stops without a step
     * change. The listener is attached after show(), and it resumes or ends the flow.
     */
    override fun showPhoneVerify() {
        val fragmentManager = inquiryProcessUI.getFragmentManager2()
        if (fragmentManager != null) {
            val dialog = ConfirmCancelDialogFragment()
            dialog.show(fragmentManager, "inquiryConfirmDialogFragment")
            dialog.setCancelable(true)
            dialog.setListener(InquiryConfirmListener(dialog, this))
        }
    }

    /**
     * On confirm, it dismisses the dialog, reports STATE_CONFIRMED and continues through
     * dismissPhoneVerify. On cancel, it dismisses the dialog and reports STATE_CANCELLED, which
     * ends this run.
     */
    private class InquiryConfirmListener(private val dialog: ConfirmCancelDialogFragment, private val inquiryManager: InquiryManagerImpl) : ConfirmListener {

        override fun onConfirm() {
            dialog.dismiss()
            inquiryManager.inquiryProcessUI.setStep(InquiryManagerImpl.STATE_CONFIRMED)
            inquiryManager.dismissPhoneVerify()
        }

        override fun onCancel() {
            dialog.dismiss()
            inquiryManager.inquiryProcessUI.setStep(InquiryManagerImpl.STATE_CANCELLED)
        }
    }

    /**
     * Returns silently while the view reports invalid input. Otherwise it reads the post and
     * routes by login state: logged in means the eligibility path, logged out means the SMS login
     * path.
     */
    override fun dismissPhoneVerify() {
        if (!inquiryProcessUI.isValid()) {
            return
        }
        val inquiryPost = inquiryProcessUI.getInquiryPost()
        if (isLogin()) {
            prepareInquiry(inquiryPost)
        } else {
            saveInquiry(inquiryPost)
        }
    }

    override fun isLogin(): Boolean {
        return AccountManager.getInstance().isLogin()
    }

    /**
     * Reports STATE_LOADING first. A non-empty targetIdList skips the server check by passing in a
     * model with enableInquiry set. Otherwise the single target is checked, and the callback hands
     * its model, which may be null, to dispatchInquiry.
     */
    override fun prepareInquiry(inquiryPost: InquiryPost) {
        inquiryProcessUI.setStep(InquiryManagerImpl.STATE_LOADING)
        if (inquiryPost.targetIdList != null && inquiryPost.targetIdList.length > 0) {
            val model = InquiryCheckModel().apply {
                enableInquiry = true
            }
            dispatchInquiry(model, inquiryPost)
        } else {
            InquiryCheckManagerImpl(inquiryPost.isVisitSchool).checkInquiry(inquiryPost.inquiryTargetType, inquiryPost.inquiryTargetId, object : InquiryCheckListener {
                override fun onCheckResult(model: InquiryCheckModel?) {
                    dispatchInquiry(model, inquiryPost)
                }
            })
        }
    }

    /**
     * A null or disabled model ends in STATE_NOT_ENROLLABLE plus a follow-up. For a school visit
     * with a model, it launches the inquiry screen if targetVisited is set, or otherwise shows a
     * toast with the visited name. In all other cases it shows InquiryDialogFragment on the
     * current activity. An enabled model goes to the SMS check or straight to submission,
     * depending on phoneVerifyEnabled.
     */
    private fun dispatchInquiry(model: InquiryCheckModel?, inquiryPost: InquiryPost) {
        if (model == null || !model.enableInquiry) {
            inquiryProcessUI.setStep(InquiryManagerImpl.STATE_NOT_ENROLLABLE)
            if (inquiryPost.isVisitSchool && model != null) {
                if (model.targetVisited) {
                    val inquiryLauncher = InquiryLauncher()
                    inquiryLauncher.startInquiry(CallalinConfig.getCurrentActivity(), "homepage-entrance")
                } else {
                    UiThreadUtils.toast("已经预约" + model.visitedEvtetecName)
                }
            } else {
                val inquiryDialogFragment = InquiryDialogFragment.newInstance(inquiryPost.inquiryTargetType, inquiryPost.isAdviser())
                val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
                val fm = activity.getSupportFragmentManager()
                if (fm != null) {
                    inquiryDialogFragment.show(fm, "已询价")
                    inquiryDialogFragment.setCancelable(true)
                }
            }
            return
        }
        if (phoneVerifyEnabled) {
            showInquiryDialog(inquiryPost)
        } else {
            jumpToInquiry(inquiryPost)
        }
    }

    /**
     * The server check runs in request() through ApiRequestRunner. onSuccess opens the code dialog
     * only when isVerifyRequired is set, and submits directly otherwise.
     */
    override fun showInquiryDialog(inquiryPost: InquiryPost) {
        ApiRequestRunner.execute(object : RequestCallback<PhoneVerifyModel>() {
            override fun request(): PhoneVerifyModel {
                return InquiryApi().checkPhoneVerify(inquiryPost)
            }

            override fun onSuccess(responseData: PhoneVerifyModel) {
                if (responseData.isVerifyRequired) {
                    prepareInquiryWithVerify(inquiryPost, responseData)
                } else {
                    jumpToInquiry(inquiryPost)
                }
            }
        })
    }

    /**
     * Used when logged out. It reports STATE_LOGIN_REQUIRED and opens the phone dialog prefilled
     * with the post's number. After verification, a non-empty number that differs from the post's
     * replaces it and reports STATE_PHONE_UPDATED before sendInquiry. A verification error only
     * shows a toast.
     */
    override fun saveInquiry(inquiryPost: InquiryPost) {
        inquiryProcessUI.setStep(InquiryManagerImpl.STATE_LOGIN_REQUIRED)
        val fragmentManager = inquiryProcessUI.getFragmentManager2()
        if (fragmentManager != null) {
            val dialog = PhoneVerifyDialogFragment.newInstance(inquiryPost.telephoneNumber)
            dialog.show(fragmentManager, "询价登录")
            dialog.setCancelable(true)
            dialog.setCallback(object : SmsVerifier.VerifyCallback {
                override fun onVerified(phone: String) {
                    if (phone.length > 0 && phone != inquiryPost.telephoneNumber) {
                        inquiryPost.telephoneNumber = phone
                        inquiryProcessUI.setStep(InquiryManagerImpl.STATE_PHONE_UPDATED)
                    }
                    sendInquiry(inquiryPost)
                }

                override fun onError(i: Int, s: String?, response: ApiResponse?) {
                    UiThreadUtils.toast("验证失败")
                }
            })
        }
    }

    /**
     * The city code is read on the calling thread before the request. The background call then
     * fetches the inquiry status and the eligibility model together and returns them as one Pair.
     */
    override fun sendInquiry(inquiryPost: InquiryPost) {
        val cityCode = LocationManager.getInstance().cityCode
        ApiRequestRunner.execute(object : RequestCallback<Pair<InquiryStatusData, InquiryCheckModel>>() {
            override fun request(): Pair<InquiryStatusData, InquiryCheckModel> {
                val inquiryStatus2 = InquiryStatus2()
                inquiryStatus2.setCityCode(cityCode)
                return Pair(inquiryStatus2.inquiryStatus, InquiryApi().checkInquiryEnable(inquiryPost.inquiryTargetType, inquiryPost.inquiryTargetId, inquiryPost.isVisitSchool))
            }

            override fun onSuccess(responseData: Pair<InquiryStatusData, InquiryCheckModel>?) {
                if (responseData != null) {
                    val status = responseData.first
                    if (status != null) {
                        // Only a non-null status replaces the stored one, so a missing status
                        // keeps the previous value for the canInquire() check below.
                        val inquiryStatus = InquiryStatus.parseByInquiryStatusData(status)
                        InquiryStatusManager.getInstance().setStatus(inquiryStatus)
                    }
                    val inquiryCheckModel = responseData.second
                    // Cleared so that dispatchInquiry submits through jumpToInquiry instead of
                    // asking for an SMS code again, since the number was just verified in
                    // saveInquiry.
                    phoneVerifyEnabled = false
                    // If the stored status does not allow inquiring, nothing further happens and
                    // no step is reported.
                    if (InquiryStatusManager.getInstance().canInquire()) {
                        dispatchInquiry(inquiryCheckModel, inquiryPost)
                    }
                }
            }

            // If either fetch fails, the flow falls back to submitting directly.
            override fun onError(i: Int, s: String?, response: ApiResponse?) {
                jumpToInquiry(inquiryPost)
            }
        })
    }

    /**
     * Uses the post's phone number, or the server-returned model.phone when the post's is empty.
     * Without a fragment manager it returns, and nothing is submitted.
     */
    override fun prepareInquiryWithVerify(inquiryPost: InquiryPost, model: PhoneVerifyModel) {
        val fragmentManager = inquiryProcessUI.getFragmentManager2() ?: return
        val phone = if (StringUtils.isEmpty(inquiryPost.telephoneNumber)) model.phone else inquiryPost.telephoneNumber
        val dialog = PhoneCodeDialog.newInstance(phone)
        dialog.show(fragmentManager, "询价短信弹窗")
        dialog.isCancelable = true
        dialog.setListener(PhoneVerifyListener(dialog, this, inquiryPost, model))
    }

    /**
     * While needConfirm is set, the method stops at the pending step. Otherwise it reports
     * STATE_SUBMITTED before the request goes out.
     */
    override fun jumpToInquiry(inquiryPost: InquiryPost) {
        if (needConfirm) {
            inquiryProcessUI.setStep(InquiryManagerImpl.STATE_CONFIRM_PENDING)
        } else {
            inquiryProcessUI.setStep(InquiryManagerImpl.STATE_SUBMITTED)

            // Submit the inquiry, then refresh the stored inquiry status
            ApiRequestRunner.execute(object : RequestCallback<Pair<Boolean, InquiryStatusData>>() {
                // Submits and then reloads the inquiry status in the same background call, so the
                // status reflects the submission.
                override fun request(): Pair<Boolean, InquiryStatusData>? {
                    val submitInquiry = SubmitInquiry(inquiryPost.isVisitSchool, inquiryPost.isAssociateInquiry)
                    submitInquiry.setParam(inquiryPost)
                    val success = submitInquiry.request()
                    val inquiryStatusData = InquiryStatus2().inquiryStatus
                    return Pair(success, inquiryStatusData)
                }

                override fun onSuccess(responseData: Pair<Boolean, InquiryStatusData>?) {
                    val pair = responseData
                    if (pair != null) {
                        val inquiryStatusData = pair.second
                        // The stored status is refreshed only for inquiries that are not school
                        // visits. showLoading runs whenever a pair arrives.
                        if (inquiryStatusData != null && !inquiryPost.isVisitSchool) {
                            val inquiryStatus = InquiryStatus.parseByInquiryStatusData(inquiryStatusData)
                            InquiryStatusManager.getInstance().setStatus(inquiryStatus)
                        }
                        inquiryProcessUI.showLoading()
                    }
                }

                // Shows the server message as the tip, or an empty tip when there is none, and
                // logs a failure event.
                override fun onError(i: Int, message: String?, apiResponse: ApiResponse?) {
                    inquiryProcessUI.setTip(message ?: "")
                    StatLogger.logEvent("evtetec201605", "学车需求-提交-提交失败")
                }
            })
        }
    }

    /**
     * On verification, it dismisses the dialog and applies a changed non-empty number using the
     * same rule as saveInquiry. It then submits through jumpToInquiry, which still respects
     * needConfirm.
     */
    private class PhoneVerifyListener(private val dialog: PhoneCodeDialog,
                                      private val inquiryManager: InquiryManagerImpl,
                                      private val inquiryPost: InquiryPost,
                                      private val model: PhoneVerifyModel) : PhoneCodeDialog.VerifyListener {

        override fun onVerified(phoneNum: String) {
            dialog.dismiss()
            if (phoneNum.length > 0 && inquiryPost.telephoneNumber != phoneNum) {
                inquiryPost.telephoneNumber = phoneNum
                inquiryManager.inquiryProcessUI.setStep(InquiryManagerImpl.STATE_PHONE_UPDATED)
            }
            inquiryManager.jumpToInquiry(inquiryPost)
        }
    }

    /**
     * Step codes passed to InquiryView.setStep. Each value only has to be distinct from the
     * others.
     */
    companion object {

        const val STATE_CONFIRMED = 0

        const val STATE_CANCELLED = 1

        const val STATE_LOADING = 2

        const val STATE_LOGIN_REQUIRED = 3

        const val STATE_NOT_ENROLLABLE = 4

        const val STATE_SUBMITTED = 5

        const val STATE_CONFIRM_PENDING = 6

        const val STATE_PHONE_UPDATED = 7
    }
}
