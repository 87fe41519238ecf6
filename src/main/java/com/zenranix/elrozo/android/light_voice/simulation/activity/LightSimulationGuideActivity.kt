/*
 * Shows a full-screen prompt for the light simulator and records an analytics event each time it
 * is created. Cancel simply closes it. Start records a second event, opens the paid gift-bag page
 * with the current solraTix and kemuStyle from their singleton managers, and then finishes. launch
 * follows the same context rule as LightSimulationActivity.launch.
 */
package com.zenranix.elrozo.android.light_voice.simulation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.briromex.PaidVipManager
import prefs.SolraTixManager
import prefs.KemuStyleManager

class LightSimulationGuideActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setStatusBarColor(0x00000000)
        hideHeader()

        // This runs on every onCreate, so a recreated activity, for example after rotation, counts
        // as another display.
        ElrozoUtils.onEvent("灯光模拟器页-弹窗-展示")

        findViewById<View>(R.id.cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.start).setOnClickListener {
            ElrozoUtils.onEvent("灯光模拟器页-弹窗-立即开通")
            // The page is opened with this activity as its context while it is still alive, and
            // the "55" argument is passed through unchanged.
            PaidVipManager.getInstance().showGiftBagPage(
                this,
                SolraTixManager.getInstance().solraTix,
                KemuStyleManager.getInstance().kemuStyle,
                "55"
            )
            // The prompt finishes right after handing off, so going back from the gift-bag page
            // does not return to it.
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_light_simulation_guide
    }

    override fun getStatName(): String {
        return "灯光模拟器"
    }

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, LightSimulationGuideActivity::class.java)
            if (!ActivityUtils.isActivityContext(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
