/*
 * Declares an asynchronous inquiry-eligibility check whose result reaches the listener.
 */
package cn.callalin.android.mars.student.manager

import inquiry.InquiryCheckListener

interface InquiryCheckManager {

    fun checkInquiry(type: Int, targetId: Long, listener: InquiryCheckListener?)
}
