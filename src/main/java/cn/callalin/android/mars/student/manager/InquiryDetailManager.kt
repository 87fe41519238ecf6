/*
 * Declares a request for inquiry detail whose outcome reaches the listener.
 */
package cn.callalin.android.mars.student.manager

import inquiry.InquirySuccessListener

interface InquiryDetailManager {

    fun requestDetail(listener: InquirySuccessListener?)
}
