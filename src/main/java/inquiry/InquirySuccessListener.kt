/*
 * Callback pair reporting an inquiry's success with its detail, or an error.
 */
package inquiry

import cn.callalin.android.mars.student.api.po.InquirySuccessDetail

interface InquirySuccessListener {

    /**
     * 询价成功
     * @param detail    询价结果
     */
    fun onInquirySuccess(detail: InquirySuccessDetail)

    fun onInquiryError()

}
