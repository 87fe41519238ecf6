/*
 * Callback receiving an inquiry check result, whose model may be null.
 */
package inquiry

import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryCheckModel

interface InquiryCheckListener {

    /**
     * 询价验证结果
     */
    fun onCheckResult(model: InquiryCheckModel?)

}
