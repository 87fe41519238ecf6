/*
 * Hosts the download center: it hides the shared header and fills the main panel with
 * VideoDownloadTabFragment, which has its own back and edit buttons. launch starts the activity
 * from any context.
 */
package com.zenranix.elrozo.android.download_center.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.ActivityUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.download_center.fragment.VideoDownloadTabFragment

class VideoDownloadCenterActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = findViewById<View>(R.id.common_header)
        view.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id._main_panel, VideoDownloadTabFragment())
            .commit()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "下载中心页"
    }

    companion object LAUNCHER {

        fun launch(context: Context?) {
            val intent = Intent(context, VideoDownloadCenterActivity::class.java)
            // Starting an activity from a non-activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK; an activity context starts it in the current task.
            if (!ActivityUtils.isActivityContext(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }

    }

}
