/*
 * Shows a learning process page by hosting LearnProcessFragment, with the launch Intent's extras
 * as its arguments. launch writes the procedure model under EXTRA_MODEL and three more values
 * under literal keys, so the fragment gets all four.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.LearnProcessFragment
import cn.callalin.android.mars.student.refactor.business.school.model.BaomingProcedureDetailModel
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class LearnProcessActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        activityHandler = LearnProcessFragment()
        // The fragment's arguments are null if the Intent had no extras.
        activityHandler?.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "学车流程"

    companion object Launcher {
        fun launch(context: Context, model: BaomingProcedureDetailModel,
                   evtetecId: Long, evtetecName: String?, targetInquiryType: Int) {
            MarsCommonUtils.startIntent(context, Intent(context, LearnProcessActivity::class.java).apply {
                // This compiles only through the Serializable or Parcelable putExtra overload, so
                // BaomingProcedureDetailModel is one of those.
                putExtra(EXTRA_MODEL, model)
                // These keys are literals, not constants; the first two are spelled the same as
                // AssociateInquiryActivity's EXTRA_EVTETEC_ID and EXTRA_EVTETEC_NAME.
                putExtra("evtetecId", evtetecId)
                // A null name is still written under its key, with a null value.
                putExtra("evtetecName", evtetecName)
                putExtra("targetInquiryType", targetInquiryType)
            })
        }

        const val EXTRA_MODEL = "model"
    }

}
