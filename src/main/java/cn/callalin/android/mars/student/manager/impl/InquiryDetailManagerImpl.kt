/*
 * Loads the inquiry success detail through ApiRequestRunner, using InquiryDetailCallback.
 * request() fetches it with InquiryDetailRequest.fetchBaomingDetail(). On success a non-null
 * detail goes to onInquirySuccess, and on error the listener gets onInquiryError.
 */
package cn.callalin.android.mars.student.manager.impl

import app.student.InquiryDetailRequest
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail
import cn.callalin.android.mars.student.manager.InquiryDetailManager
import inquiry.InquirySuccessListener
import request.ApiRequestRunner
import request.RequestCallback

class InquiryDetailManagerImpl : InquiryDetailManager {
    override fun requestDetail(listener: InquirySuccessListener?) {
        ApiRequestRunner.execute(InquiryDetailCallback(listener))
    }

    /**
     * A nested class, not a lambda, holds the listener. With a null listener the request still
     * runs, but its outcome is discarded.
     */
    internal class InquiryDetailCallback(private val listener: InquirySuccessListener?) : RequestCallback<InquirySuccessDetail?>() {

        override fun request(): InquirySuccessDetail {
            return fetchDetail()
        }

        internal fun fetchDetail(): InquirySuccessDetail {
            return InquiryDetailRequest().fetchBaomingDetail()
        }

        override fun onSuccess(baomingDetail: InquirySuccessDetail?) {
            onDetailLoaded(baomingDetail)
        }

        internal fun onDetailLoaded(baomingDetail: InquirySuccessDetail?) {
            // A null result on the success path is dropped silently, so the listener gets neither
            // onInquirySuccess nor onInquiryError.
            if (baomingDetail != null) {
                listener?.onInquirySuccess(baomingDetail)
            }
        }

        override fun onError(state: Int, msg: String?, response: ApiResponse?) {
            listener?.onInquiryError()
        }
    }
}
