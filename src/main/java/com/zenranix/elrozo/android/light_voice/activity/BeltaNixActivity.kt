/*
 * Shows a two-tab screen that swaps a VoiceEntryFragment and a VoiceSimulationFragment inside one
 * container, under a header with the located city and the current voice package name. onCreate
 * builds the views, creates both fragments, shows the light tab and saves the default package
 * through CallalinConfig.execute. Both fragments live for the whole activity and are toggled with
 * hide/show rather than replaced. onResume rereads the share name so a package picked in
 * ChooseVoiceTypeActivity appears on return.
 */
package com.zenranix.elrozo.android.light_voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import app.location.CityLocationManager
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.light_voice.CoachVoiceStore
import com.zenranix.elrozo.android.light_voice.VoiceDataManager
import com.zenranix.elrozo.android.light_voice.fragment.VoiceEntryFragment
import com.zenranix.elrozo.android.light_voice.fragment.VoiceSimulationFragment
import com.zenranix.elrozo.android.utils.ElrozoUtils

class BeltaNixActivity : ElrozoCoreBaseActivity() {

    private var lightTab: TextView? = null
    private var voiceTab: TextView? = null
    private var voiceTypeText: TextView? = null
    private var lightDivider: View? = null
    private var voiceDivider: View? = null
    /**
     * Starts false, so initFragments shows the light fragment first; after each switchMode it
     * holds the inverse of the mode just shown.
     */
    private var voiceMode: Boolean = false
    private var lightFragment: VoiceEntryFragment? = null
    private var voiceFragment: VoiceSimulationFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.light_voice_activity
    }

    override fun getStatName(): String {
        return "灯光操作及语音播报页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideHeader()

        initView()
        initFragments()
        initData()
    }

    private fun initData() {
        // The default package is saved through CallalinConfig.execute instead of inline in onCreate;
        // onDestroy clears this data again.
        CallalinConfig.execute { VoiceDataManager.saveDefaultPackage() }
    }

    override fun onResume() {
        super.onResume()

        // Reread on every resume so a name saved while the picker was on top shows up on return;
        // with nothing saved the getter's empty default selects the fixed default label.
        if (StringUtils.isEmpty(CoachVoiceStore.shareName)) {
            voiceTypeText?.text = "全国通用-基础版"
        } else {
            voiceTypeText?.text = CoachVoiceStore.shareName
        }
    }

    override fun onPause() {
        // Forwards the pause to the voice fragment directly before the activity pauses, whether or
        // not that fragment is the one on screen.
        voiceFragment?.onPause()
        super.onPause()
    }

    private fun initFragments() {
        lightFragment = VoiceEntryFragment()
        voiceFragment = VoiceSimulationFragment()
        switchMode(voiceMode)
    }

    private fun switchMode(isVoice: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (isVoice) {
            // Hints are set on both fragments so each can tell whether it is the visible one,
            // since hide/show leaves the hidden fragment resumed.
            lightFragment?.setUserVisibleHint(false)
            voiceFragment?.setUserVisibleHint(true)
            ElrozoUtils.onEvent("科三-灯光语音-语音模拟入口")
            swapFragments(transaction, lightFragment, voiceFragment)
        } else {
            lightFragment?.setUserVisibleHint(true)
            voiceFragment?.setUserVisibleHint(false)
            swapFragments(transaction, voiceFragment, lightFragment)
        }
        // The flag holds the mode that the next tab click switches to
        voiceMode = !isVoice
        updateTabStyle()
    }

    /**
     * Hides the outgoing fragment if it was added, then either shows the incoming one or adds it
     * to fragment_content on first use, and commits once. If either fragment is null, the
     * transaction is never committed. Example: the first switch to voice hides the light fragment
     * and adds the voice fragment; later switches only hide and show.
     */
    private fun swapFragments(transaction: FragmentTransaction, hideFragment: Fragment?, showFragment: Fragment?) {
        if (hideFragment == null || showFragment == null) return
        if (hideFragment.isAdded) {
            transaction.hide(hideFragment)
        }
        if (showFragment.isAdded) {
            transaction.show(showFragment).commit()
        } else {
            transaction.add(R.id.fragment_content, showFragment).commit()
        }
    }

    private fun updateTabStyle() {
        // voiceMode is false right after the voice fragment was shown, so this branch bolds the
        // voice tab and shows its divider; e.g. switchMode(true) sets voiceMode to false and lands
        // here.
        if (!voiceMode) {
            lightTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            voiceTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            lightTab?.setTextColor(Color.parseColor("#999999"))
            voiceTab?.setTextColor(Color.parseColor("#333333"))
            lightDivider?.visibility = View.INVISIBLE
            voiceDivider?.visibility = View.VISIBLE
        } else {
            lightTab?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            voiceTab?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            lightTab?.setTextColor(Color.parseColor("#333333"))
            voiceTab?.setTextColor(Color.parseColor("#999999"))
            lightDivider?.visibility = View.VISIBLE
            voiceDivider?.visibility = View.INVISIBLE
        }
    }

    private fun initView() {

        lightTab = findViewById(R.id.light) as TextView
        voiceTab = findViewById(R.id.voice) as TextView
        voiceTypeText = findViewById(R.id.voice_type) as TextView
        voiceDivider = findViewById(R.id.voice_divider)
        lightDivider = findViewById(R.id.light_divider)
        val cityLayout = findViewById<View>(R.id.city_rl)
        val cityTextView = findViewById(R.id.city) as TextView
        val cityLocationManager = CityLocationManager.getInstance()
        // Filled once at creation, not in onResume.
        cityTextView.text = cityLocationManager.cityName

        // Each tab switches to its own fragment.
        lightTab?.setOnClickListener {
            switchMode(false)
        }

        voiceTab?.setOnClickListener {
            switchMode(true)
        }

        cityLayout.setOnClickListener {
            ElrozoUtils.onEvent("科三-灯光语音-切换语音包")
            // The picker's choice comes back through the share name that onResume reads.
            ChooseVoiceTypeActivity.launch(this)
        }

        findViewById<View>(R.id.light_top_back).setOnClickListener {
            goBack()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        VoiceDataManager.clearData()
    }

    companion object {

        /**
         * Lets Java callers use BeltaNixActivity.launch as a static method.
         */
        @JvmStatic
        fun launch(context: Context?) {
            // A null context does nothing. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK,
            // because Android cannot start an activity outside a task.
            if (context != null) {
                val intent = Intent(context, BeltaNixActivity::class.java)
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                MarsCommonUtils.startIntentNewTask(context, intent)
            }
        }
    }
}
