/*
 * Lists the schools the user has viewed by hosting FootprintSchoolListFragment under a title bar.
 * launch starts it with a bare Intent, with no extras to pass.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.student.refactor.business.school.fragment.FootprintSchoolListFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

class FootprintSchoolActivity : MarsBaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        // No arguments are set; the launch Intent carries no extras, so there is nothing to
        // forward.
        activityHandler = FootprintSchoolListFragment()
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String = "看过的驾校"

    companion object Launcher {
        fun launch(context: Context) {
            MarsCommonUtils.startIntent(context,
                    Intent(context, FootprintSchoolActivity::class.java))
        }
    }

}
