/*
 * Hosts the manual-broadcast grid fragment. launch writes the coach id, an integer type, a
 * nullable coach name and a subject string into the Intent, and onCreate passes those extras to
 * the grid fragment. The title is chosen from the subject extra.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachVoiceGridFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

/**
 * 教学语音 手动播报页面
 */
class CoachVoiceManualActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = CoachVoiceGridFragment().apply {
            arguments = intent.extras
        }
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        // getStringExtra returns null when kemu is absent, and null does not equal kemu2Key. So
        // any value other than exactly "kemu2" gives the subject-three title.
        return if (intent.getStringExtra(kemuKey) == kemu2Key) "科二手动播报" else "科三手动播报"
    }

    companion object {
        @JvmField
        val coachIdKey: String = "coachId"
        @JvmField
        val coachNameKey: String = "coachName"
        /**
         * The type extra is stored as an Int by launch, so it must be read back as an Int under
         * this key.
         */
        @JvmField
        val TYPE: String = "type"

        /**
         * 科目
         */
        @JvmField
        val kemuKey: String = "kemu"
        /**
         * 科目二
         */
        @JvmField
        val kemu2Key: String = "kemu2"
        /**
         * 科目三
         */
        @JvmField
        val kemu3Key: String = "kemu3"

        /**
         * 启动手动播报页面
         *
         * @param context   上下文
         * @param coachId   教练ID
         * @param coachName 教练名字
         * @param type      类型
         * @param kemu      科目
         */
        fun launch(context: Context, coachId: Long, coachName: String?, type: Int, kemu: String) {
            // launch has no @JvmStatic, so Java code calls it through Companion. coachName may be
            // null, in which case a null String extra is stored.
            val intent = Intent(context, CoachVoiceManualActivity::class.java).apply {
                putExtra(coachIdKey, coachId)
                putExtra(TYPE, type)
                putExtra(coachNameKey, coachName)
                putExtra(kemuKey, kemu)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }

}
