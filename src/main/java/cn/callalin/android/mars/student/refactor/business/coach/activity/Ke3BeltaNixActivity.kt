/*
 * Opens the subject-three light voice page. launch puts the coach id, coach name and three integer
 * playback-order options into the Intent. onCreate forwards all of them to a BeltaNixFragment,
 * shows it, and logs a page-view event.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.BeltaNixFragment
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import app.booking.StatLogger

/**
 * 语音页面
 */
class Ke3BeltaNixActivity : MarsBaseTitleActivity() {

    var coachVoices: List<CoachVoiceModel>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = BeltaNixFragment().apply {
            arguments = intent.extras
        }
        switchFragment(activityHandler)
        // savedInstanceState is not checked, so every onCreate, including recreation after a
        // configuration change, builds a new fragment and logs this event again.
        StatLogger.logDefaultEvent("页面-灯光语音页")
    }

    override fun getTitleText(): String {
        return "科三灯光语音"
    }

    companion object {
         /**
          * These key strings must match whatever reads the forwarded extras. coachName may be
          * null, so its extra can be null.
          */
         @JvmField
         val coachIdKey: String = "coachId"
         @JvmField
         val coachNameKey: String = "coachName"
         @JvmField
         val comTypeKey: String = "comType"
         @JvmField
         val singleTypeKey: String = "singleType"
         @JvmField
         val randomTypeKey: String = "randomType"

        /**
         * 启动灯光语音页面
         *
         * @param context   上下文
         * @param coachId   教练ID
         * @param coachName 教练名字
         * @param comType   综合播报播放顺序
         * @param singleType 单独播报顺序
         * @param randomType 随机播报类型
         */
        fun launch(context: Context, coachId: Long, coachName: String?, comType: Int, singleType: Int, randomType: Int) {
            // All three order values are plain Ints passed through as given, with no range check.
            // They must be read back as Ints under the matching keys in this companion.
            val intent = Intent(context, Ke3BeltaNixActivity::class.java).apply {
                putExtra(coachIdKey, coachId)
                putExtra(comTypeKey, comType)
                putExtra(singleTypeKey, singleType)
                putExtra(coachNameKey, coachName)
                putExtra(randomTypeKey, randomType)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }
}
