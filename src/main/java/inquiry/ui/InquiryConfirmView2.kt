/*
 * Contract for a view that receives the loaded inquiry confirm models, which may be null, and
 * exposes its hosting FragmentActivity.
 */
package inquiry.ui

import android.support.v4.app.FragmentActivity

import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryConfirmModel

public interface InquiryConfirmView2 {
    fun onConfirmModelsLoaded(inquires:List<InquiryConfirmModel>?);

    fun getActivity():FragmentActivity;
}
