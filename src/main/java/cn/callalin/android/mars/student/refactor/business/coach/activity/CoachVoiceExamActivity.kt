/*
 * Hosts the mock-exam voice fragment under a title that names the subject. launch stores the coach
 * id, coach name and a subject string in the Intent, and onCreate forwards all of those extras to
 * the fragment. getTitleText then reads the subject back from the same Intent to pick the heading.
 */
package cn.callalin.android.mars.student.refactor.business.coach.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.business.coach.fragment.CoachVoiceExamFragment
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils

/**
 * 教学语音模拟考试页面
 */
class CoachVoiceExamActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = CoachVoiceExamFragment().apply {
            arguments = intent.extras
        }
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        val extras = intent.extras
        return if (extras != null) {
            // Only an exact match with kemu2Key gives the subject-two title. kemu3Key, any other
            // string, or a missing kemu extra (getString returns null) all give the subject-three
            // title.
            val kemuTitle = if (extras.getString(kemuKey) == kemu2Key) "科二模拟考试" else "科三模拟考试"
            kemuTitle
        } else "科三模拟考试"
    }

    /**
     * These constants are shared. CoachVoiceExamDetailActivity compares its fragment's subject
     * against kemu2Key, so changing these strings also changes which events it logs.
     */
    companion object {
        @JvmField
        val coachIdKey: String = "coachId"
        @JvmField
        val coachNameKey: String = "coachName"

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
         * 启动模拟考试页面
         *
         * @param coachId   教练ID
         * @param coachName 教练名字
         * @param context   上下文
         * @param kemu      科目二还是科目三
         */
        @JvmStatic
        fun launch(coachId: Long, coachName: String, context: Context, kemu: String) {
            val intent = Intent(context, CoachVoiceExamActivity::class.java).apply {
                putExtra(coachIdKey, coachId)
                putExtra(coachNameKey, coachName)
                // kemu is stored as given; nothing here checks that it equals kemu2Key or
                // kemu3Key.
                putExtra(kemuKey, kemu)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }

}
