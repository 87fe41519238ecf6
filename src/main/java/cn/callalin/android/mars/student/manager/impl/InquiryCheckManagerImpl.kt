/*
 * Checks whether an inquiry is allowed, using ApiRequestRunner. request() calls
 * InquiryApi.checkInquiryEnable with the given type and targetId, plus the isToVisitSchool flag
 * fixed at construction, and passes the result to the listener. On error the listener also gets
 * onCheckResult, with a default InquiryCheckModel. Callers therefore see the same callback on both
 * paths and must tell a failure apart from a real result by its contents.
 */
package cn.callalin.android.mars.student.manager.impl

import app.inquiry.api.InquiryApi
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.mars.student.manager.InquiryCheckManager
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryCheckModel
import inquiry.InquiryCheckListener
import request.ApiRequestRunner
import request.RequestCallback

class InquiryCheckManagerImpl(private val isToVisitSchool: Boolean) : InquiryCheckManager {
    override fun checkInquiry(type: Int, targetId: Long, listener: InquiryCheckListener?) {
        // The anonymous callback captures type, targetId and listener from this call, so each
        // check carries its own arguments.
        ApiRequestRunner.execute(object : RequestCallback<InquiryCheckModel?>() {
            override fun request(): InquiryCheckModel {
                return fetchInquiryCheck()
            }

            internal fun fetchInquiryCheck(): InquiryCheckModel {
                return InquiryApi().checkInquiryEnable(type, targetId, isToVisitSchool)
            }

            // A null model from a successful request is passed on as null, not replaced with a
            // default.
            override fun onSuccess(inquiryCheckModel: InquiryCheckModel?) {
                onCheckResult(inquiryCheckModel)
            }

            internal fun onCheckResult(inquiryCheckModel: InquiryCheckModel?) {
                listener?.onCheckResult(inquiryCheckModel)
            }

            // On failure the listener still gets an empty result
            override fun onError(state: Int, msg: String?, response: ApiResponse?) {
                listener?.onCheckResult(InquiryCheckModel())
            }
        })
    }
}
