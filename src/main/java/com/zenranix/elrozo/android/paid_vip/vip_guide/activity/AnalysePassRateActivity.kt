/*
 * Hosts AnalysePassRateFragment full-screen with a transparent status bar and the common header
 * hidden. launch checks the context first and adds FLAG_ACTIVITY_NEW_TASK when the caller is not
 * an Activity, because Android requires a new task to start an activity from a non-Activity
 * context.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.passrate2.AnalysePassRateFragment
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.LogUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity

class AnalysePassRateActivity : ElrozoCoreBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // These layout flags let the content draw behind the status bar, which the transparent
        // colour below then reveals.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.TRANSPARENT)
        findViewById<View>(R.id.common_header).visibility = View.GONE
        // replace puts the fragment into the _main_panel container and swaps out any fragment
        // already there.
        supportFragmentManager.beginTransaction().replace(R.id._main_panel, AnalysePassRateFragment()).commit()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "预测考试通过率页"
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?) {
            // With a null context, launch only logs an error and returns, so nothing is started.
            if (context == null) {
                LogUtils.error("AnalysePassRateActivity", "context is null")
                return
            }
            val intent = Intent(context, AnalysePassRateActivity::class.java)
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

}
