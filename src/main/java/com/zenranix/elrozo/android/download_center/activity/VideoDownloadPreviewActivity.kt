/*
 * Hosts the single-video download screen: launch puts a VideoDownloadInfoModel into the intent,
 * and onCreate hands all intent extras to VideoDownloadPreviewFragment as its arguments.
 */
package com.zenranix.elrozo.android.download_center.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.core.utils.ActivityUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.download_center.fragment.VideoDownloadPreviewFragment
import com.zenranix.elrozo.android.download_center.model.VideoDownloadInfoModel

class VideoDownloadPreviewActivity : ElrozoCoreBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideTopRightPanel()
        setShortTitle("视频下载")
        val fragment = VideoDownloadPreviewFragment()
        // Passing the whole extras bundle lets the fragment read the model under EXTRA_VIDEO_INFO,
        // the same key that launch writes.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id._main_panel, fragment)
            .commit()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getStatName(): String {
        return "视频下载页"
    }

    companion object LAUNCHER {
        /**
         * Key shared by launch and VideoDownloadPreviewFragment, which reads the value with
         * getSerializable, so the model travels as a Serializable.
         */
        const val EXTRA_VIDEO_INFO = "__extra_data_video_info__"

        fun launch(context: Context?, downloadInfo: VideoDownloadInfoModel) {
            val intent = Intent(context, VideoDownloadPreviewActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_INFO, downloadInfo)
            // Non-activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!ActivityUtils.isActivityContext(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }

}
