/*
 * Opens a practice screen whose title and fragment both depend on the boolean simulation extra.
 * True gives a mock exam with MockExamVoiceFragment; false gives light practice with
 * RandomPlayVoiceFragment. launch packs both extras, and onCreate hands the whole extras bundle to
 * the fragment as its arguments. The top-right panel opens SubjectVoiceActivity.
 */
package com.zenranix.elrozo.android.light_voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.light_voice.fragment.MockExamVoiceFragment
import com.zenranix.elrozo.android.light_voice.fragment.PracticeVoiceBaseFragment
import com.zenranix.elrozo.android.light_voice.fragment.RandomPlayVoiceFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils

class PracticeVoiceActivity : ElrozoCoreBaseActivity() {
    private var currentFragment: PracticeVoiceBaseFragment? = null

    override fun getStatName(): String {
        return "模拟灯光语音"
    }

    override fun getLayoutId(): Int {
        return R.layout.light_practice_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideHeader()

        val title = findViewById(R.id.title) as TextView
        // A missing extra reads as false, so a start without this flag falls back to light
        // practice.
        val voiceType = intent.getBooleanExtra(simulationVoiceTypeKey, false)
        title.text = if (voiceType) "模拟考试" else "灯光练习"

        findViewById<View>(R.id.light_top_right_panel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ElrozoUtils.onEvent("科三-灯光语音-教练语音入口")
                SubjectVoiceActivity.launch(this@PracticeVoiceActivity)
            }
        })

        findViewById<View>(R.id.light_top_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                goBack()
            }
        })

        currentFragment = if (voiceType) MockExamVoiceFragment() else RandomPlayVoiceFragment()
        if (currentFragment != null) {
            // Passing all extras makes the practiceVoiceTypeKey value available to the fragment;
            // this activity never reads it itself.
            currentFragment!!.setArguments(intent.getExtras())
        }
        // A new fragment is built on every onCreate, but it is added only on a fresh start. After
        // recreation the fragment manager restores the earlier one into fragment_content.
        if (currentFragment != null && savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_content, currentFragment!!)
                    .commit()
        }

    }

    companion object {

        val practiceVoiceTypeKey = "practice_voice_type"
        val simulationVoiceTypeKey = "simulation_voice_type"

        /**
         * practiceVoiceType is carried through to the fragment. voiceType selects mock exam (true)
         * or light practice (false).
         */
        fun launch(context: Context?, practiceVoiceType: Int, voiceType: Boolean) {
            if (context != null) {
                val intent = Intent(context, PracticeVoiceActivity::class.java)
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                intent.putExtra(practiceVoiceTypeKey, practiceVoiceType)
                intent.putExtra(simulationVoiceTypeKey, voiceType)
                MarsCommonUtils.startIntentNewTask(context, intent)
            }
        }
    }
}
