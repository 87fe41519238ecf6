/*
 * Entry screen for the light voice feature: three views in its layout each log an analytics event
 * and open a destination. The top title needs a network connection and opens the simulator for VIP
 * users or its guide for others. The other two open PracticeVoiceActivity for the mock exam or for
 * single-order practice.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoBaseFragment
import app.briromex.PaidVipManager
import com.zenranix.elrozo.android.light_voice.VoiceDataManager
import com.zenranix.elrozo.android.light_voice.activity.PracticeVoiceActivity
import com.zenranix.elrozo.android.light_voice.simulation.VoiceType
import com.zenranix.elrozo.android.light_voice.simulation.activity.LightSimulationActivity
import com.zenranix.elrozo.android.light_voice.simulation.activity.LightSimulationGuideActivity
import com.zenranix.elrozo.android.utils.ElrozoUtils

/**
 * 灯光语音的入口页面
 */
class VoiceEntryFragment : ElrozoBaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_voice_entry
    }

    override fun getStatName(): String {
        return "灯光模拟入口"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById(R.id.top_title).setOnClickListener {
            // Checked before the event is logged, so offline taps send no event.
            if (!NetworkUtils.isNetworkConnected()) {
                UiThreadUtils.toast("请检查您的网络连接")
                return@setOnClickListener
            }
            ElrozoUtils.onEvent("科三-灯光语音-模拟器入口")
            activity?.let {
                if (PaidVipManager.getInstance().isVip) {
                    LightSimulationActivity.launch(it)
                } else {
                    LightSimulationGuideActivity.launch(it)
                }
            }
        }

        findViewById(R.id.exam).setOnClickListener {
            ElrozoUtils.onEvent("科三-灯光语音-模拟考试入口")
            launchPractice(VoiceType.KE3_LIGHT)
        }

        findViewById(R.id.practice).setOnClickListener {
            ElrozoUtils.onEvent("科三-灯光语音-灯光练习入口")
            launchPractice(VoiceType.KE3_LIGHT_SINGLE_ORDER)
        }
    }

    private fun launchPractice(type: VoiceType) {
        // A mapped type below 1 blocks the launch with a loading toast; for example, KE3_LIGHT
        // mapped to 0 stops here.
        if (VoiceDataManager.getTypeForVoiceType(type) < 1) {
            UiThreadUtils.toast("正在加载请稍后再试")
            return
        }
        // The flag is true only for KE3_LIGHT, the exam entry, and false for single-order
        // practice.
        PracticeVoiceActivity.launch(
            context,
            VoiceDataManager.getTypeForVoiceType(type),
            type == VoiceType.KE3_LIGHT
        )
    }
}
