/*
 * Declares a request that sends a verification code to a phone number and reports status.
 */
package cn.callalin.android.mars.student.manager

import inquiry.InquiryStatusListener

interface SmsVerifyManager {

    fun requestVerifyCode(phone: String, listener: InquiryStatusListener?)
}
