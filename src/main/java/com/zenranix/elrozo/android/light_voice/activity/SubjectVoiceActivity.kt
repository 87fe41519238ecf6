/*
 * Hosts BeltaNixFragment in the base activity's mainPanel, under a coach light and voice
 * customisation title. PracticeVoiceActivity's top-right panel launches it.
 */
package com.zenranix.elrozo.android.light_voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.light_voice.fragment.BeltaNixFragment

class SubjectVoiceActivity : ElrozoCoreBaseActivity() {

    /**
     * No layout of its own; BeltaNixFragment is added to mainPanel in onCreate and supplies all
     * content.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "灯光操作及语音播报页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideTopRightPanel()

        titleView.text = "教练灯光语音定制"

        // Added only on a fresh start, because after recreation the fragment manager already
        // restores the fragment into mainPanel.
        if (savedInstanceState == null) {
            val voiceFragment = BeltaNixFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(mainPanel.id, voiceFragment).commit()
        }
    }


    companion object {

        fun launch(context: Context?) {
            if (context != null) {
                val intent = Intent(context, SubjectVoiceActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is set for non-Activity contexts, which cannot start an
                // activity without a task; null contexts are ignored.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                MarsCommonUtils.startIntentNewTask(context, intent)
            }
        }
    }
}
