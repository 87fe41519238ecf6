/*
 * Hosts the reward-record list as a title-bar page. onCreate attaches a GiftRecordFragment with no
 * arguments, and launch starts the page with an Intent that has no extras.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.GiftRecordFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

/**
 * 打赏记录页面
 */
class RewardRecordActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = GiftRecordFragment()
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "打赏记录"
    }

    companion object {
        /**
         * 启动打赏记录界面
         *
         * @param context 上下文
         */
        fun launch(context: Context) {
            // No login check is made here, so callers must check it first, as RewardCoachActivity
            // does.
            MarsCommonUtils.startIntent(context, Intent(context, RewardRecordActivity::class.java))
        }

    }

}
