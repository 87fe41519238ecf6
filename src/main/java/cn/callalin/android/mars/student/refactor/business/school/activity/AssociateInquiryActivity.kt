/*
 * Shows an inquiry form inside a back-dialog activity. The activity supplies the dialog title, the
 * empty tip list and the page title, and hosts AssociateInquiryFragment. The fragment's arguments
 * are the launch Intent's extras, so whatever launch puts under the companion keys is what the
 * fragment gets.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.AssociateInquiryFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBackDialogActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class AssociateInquiryActivity : MarsBackDialogActivity() {

    override fun getDialogTitle(): String =
            "提交后将获得驾校电话联系，\n享受学车咨询服务"

    /**
     * Returns no tips, so only the title above is given to the dialog.
     */
    override fun getDialogTips(): Array<String> = arrayOf()

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // The fragment is kept in activityHandler and gets its arguments before switchFragment, so
        // it already carries the extras when shown.
        activityHandler = AssociateInquiryFragment()
        // If the activity was started with no extras, arguments is set to null.
        activityHandler?.arguments = intent.extras
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "免费咨询"

    companion object Launcher {
        /**
         * evtetecId is always written. A null name or source is still put under its key, with a
         * null value.
         */
        fun launch(context: Context, evtetecId: Long, evtetecName: String?, source: String? = null) {
            MarsCommonUtils.startIntent(context, Intent(context, AssociateInquiryActivity::class.java).apply {
                putExtra(EXTRA_EVTETEC_ID, evtetecId)
                putExtra(EXTRA_EVTETEC_NAME, evtetecName)
                putExtra(EXTRA_SOURCE, source)
            })
        }

        /**
         * launch writes under these keys and the fragment receives them under the same names, so
         * renaming one changes what the fragment is handed.
         */
        const val EXTRA_EVTETEC_ID = "evtetecId"
        const val EXTRA_EVTETEC_NAME = "evtetecName"
        const val EXTRA_SOURCE = "source"
    }

}
