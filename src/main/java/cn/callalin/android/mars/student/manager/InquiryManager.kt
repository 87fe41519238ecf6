/*
 * Declares the inquiry flow's contract: operations that take an InquiryPost through preparation,
 * optional phone verification, saving, sending and navigation, plus hooks for submit-button state,
 * login status and the phone-verify view.
 */
package cn.callalin.android.mars.student.manager

import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel

interface InquiryManager {

    fun prepareInquiry(post: InquiryPost)
    fun prepareInquiryWithVerify(post: InquiryPost, verifyModel: PhoneVerifyModel)
    fun saveInquiry(post: InquiryPost)
    fun sendInquiry(post: InquiryPost)
    fun showInquiryDialog(post: InquiryPost)
    fun jumpToInquiry(post: InquiryPost)
    fun setButtonState(stateOk: Boolean, showSubmitButton: Boolean)
    fun isLogin(): Boolean
    fun submit()
    fun isPhoneVerified(): Boolean
    fun showPhoneVerify()
    fun dismissPhoneVerify()

}
