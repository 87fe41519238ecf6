/*
 * Callback invoked with the new non-null inquiry status when it changes.
 */
package inquiry

import cn.callalin.android.mars.student.manager.eo.InquiryStatus

interface InquiryStatusListener {

    /**
     * 询价状态改变
     * @param status    询价状态
     */
    fun onStatusChanged(status: InquiryStatus)

}
