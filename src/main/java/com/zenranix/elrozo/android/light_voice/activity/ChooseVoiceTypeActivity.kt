/*
 * Shows the voice type picker by placing a VoiceTypeFragment in the base activity's mainPanel,
 * under the title set here. It has no layout of its own.
 */
package com.zenranix.elrozo.android.light_voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.light_voice.fragment.VoiceTypeFragment

class ChooseVoiceTypeActivity : ElrozoCoreBaseActivity() {

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "灯光语音场景模拟"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideTopRightPanel()

        titleView.text = "选择语音类型"

        // On recreation the fragment manager restores the fragment itself. Adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            val fragment = VoiceTypeFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(mainPanel.id, fragment).commit()
        }
    }


    companion object {

        val voiceTypePositionKey = "__ACTION_VOICE_TYPE_POSITION__"

        val voicePackageChangedAction = "__ACTION_VOICE_PACKAGE_CHANGED__"

        fun launch(context: Context?) {
            if (context != null) {
                val intent = Intent(context, ChooseVoiceTypeActivity::class.java)
                // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity; a null
                // context is ignored.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                MarsCommonUtils.startIntentNewTask(context, intent)
            }
        }
    }
}
