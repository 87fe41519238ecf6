/*
 * Hosts the light simulator screen by drawing the window under a transparent status bar, hiding
 * the base header and placing a LightSimulationFragment in R.id.container. The static launch
 * method starts it from any Context.
 */
package com.zenranix.elrozo.android.light_voice.simulation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.light_voice.simulation.fragment.LightSimulationFragment

class LightSimulationActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags let the content lay out behind the status bar, and setStatusBarColor(0x0)
        // below makes that bar fully transparent over it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setStatusBarColor(0x0)
        hideHeader()
        val fragment = LightSimulationFragment()
        // replace swaps out whatever fragment already sits in the container, so there is only one
        // simulator fragment in R.id.container after each onCreate.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_light_simulation
    }

    override fun getStatName(): String {
        return "灯光模拟器"
    }

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, LightSimulationActivity::class.java)
            // A non-activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so
            // the flag is set only in that case.
            if (!ActivityUtils.isActivityContext(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
