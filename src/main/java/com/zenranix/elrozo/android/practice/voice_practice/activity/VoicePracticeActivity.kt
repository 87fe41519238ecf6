/*
 * Hosts the voice practice screen. `launch` builds an explicit intent for this activity and starts
 * it from any context. `onCreate` hides the shared header and puts a `VoicePracticeFragment` into
 * the main panel.
 */
package com.zenranix.elrozo.android.practice.voice_practice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.practice.voice_practice.fragment.VoicePracticeFragment

class VoicePracticeActivity : ElrozoCoreBaseActivity() {
    companion object {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, VoicePracticeActivity::class.java)
            // Android requires `FLAG_ACTIVITY_NEW_TASK` when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!ActivityUtils.isActivity(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getStatName(): String {
        return "语音读题页"
    }

    override fun getLayoutId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header view must be present in the layout the base class sets up, or this
        // dereference throws.
        findViewById<View>(R.id.common_header).visibility = View.GONE
        // Runs only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // Using `replace` rather than `add` leaves exactly one fragment in `_main_panel`.
            supportFragmentManager.beginTransaction().replace(R.id._main_panel, VoicePracticeFragment()).commit()
        }
    }
}
