/*
 * A title-bar page that hosts one voice-teaching fragment. launch packs a coach id and name into
 * an Intent, and onCreate passes that Intent's extras unchanged to the fragment, so the fragment
 * must read the same keys that launch writes.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachVoiceFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

/**
 * 教学语音页面
 */
class CoachVoiceActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is stored in activityHandler before switchFragment shows it, so both refer
        // to the same object; its arguments are null if the page was started without extras.
        activityHandler = CoachVoiceFragment().apply {
            arguments = intent.extras
        }
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "教学语音"
    }

    companion object CoachVoiceLauncher {
        @JvmField
        val coachIdKey: String = "coachId"
        @JvmField
        val coachNameKey: String = "coachName"

        /**
         * 启动教学语音页面
         *
         * @param context   上下文
         * @param coachId   教练ID
         * @param coachName 教练名字
         */
        @JvmStatic
        fun launch(context: Context, coachId: Long, coachName: String) {
            val intent = Intent(context, CoachVoiceActivity::class.java).apply {
                // coachId is stored as a Long extra, so readers must use getLong with this key.
                putExtra(coachIdKey, coachId)
                putExtra(coachNameKey, coachName)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }
}
