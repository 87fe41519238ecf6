/*
 * Shows the coaches the user has viewed in a title-bar page. launch starts it with an Intent that
 * carries no extras, and onCreate attaches a new fragment without arguments, so the fragment gets
 * no input from the caller.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachFootprintFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

/**
 * 看过的教练
 */
class FootprintCoachActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = CoachFootprintFragment()
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "看过的教练"
    }

    companion object FootprintCoachLauncher {
        /**
         * 启动看过的教练页面
         *
         * @param context 上下文
         */
        fun launch(context: Context) {
            // The companion is named FootprintCoachLauncher and launch has no @JvmStatic, so Java
            // callers use FootprintCoachActivity.FootprintCoachLauncher.launch(context).
            MarsCommonUtils.startIntent(context, Intent(context, FootprintCoachActivity::class.java))
        }
    }
}
