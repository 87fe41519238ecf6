/*
 * Questionnaire screen that hosts a ResearchFragment under a fixed title; launch puts the coach id
 * into the intent whose extras become the fragment's arguments.
 */
package cn.callalin.android.mars.student.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.ui.fragment.ResearchFragment

/**
 * 问卷类
 */
class ResearchActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityHandler = ResearchFragment().apply {
            // The fragment gets every intent extra, including the Long that launch stores under
            // the coachId key.
            arguments = intent.extras
        }
        switchFragment(activityHandler)
    }

    override fun getTitleText(): String {
        return "驾考小调查"
    }

    companion object ResearchLauncher {

        private var coachIdKey: String = "coachId"

        /**
         * Exposes the key under which launch stores the coach id, for code that reads it back from
         * the extras.
         */
        fun getCoachIdKey(): String {
            return coachIdKey
        }

        fun launch(context: Context, coachId: Long) {
            val intent = Intent(context, ResearchActivity::class.java).apply {
                putExtra(getCoachIdKey(), coachId)
            }
            MarsCommonUtils.startIntent(context, intent)
        }
    }
}
