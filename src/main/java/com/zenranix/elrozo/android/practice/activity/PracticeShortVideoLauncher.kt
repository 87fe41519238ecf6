/*
 * Builds the intent that opens PracticeShortVideoActivity and defines the extra keys and broadcast
 * actions that callers use to hear its results.
 */
package com.zenranix.elrozo.android.practice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.utils.ActivityUtils
import com.zenranix.elrozo.android.practice_refactor.data.practice.VideoCommonData

/**
 * This key is private, so the activity reads the same literal string directly.
 */
private const val KEY_VIDEO_DATA = "__key_video_data__"
const val KEY_SHORT_VIDEO_FULL_SCREEN_EXIT_PLAY_TIME = "__key_short_video_full_screen_exit_play_time_"
const val KEY_SHORT_VIDEO_ID = "__key_short_video_id__"
const val KEY_TYPE_SHORT_VIDEO = "__key_type_short_video___"
const val KEY_IS_ENABLE_PREVIEW = "__key_is_enable_preview___"
const val ACTION_SHORT_VIDEO_COMPLETE = "__action_short_video_complete__"
const val ACTION_SHORT_VIDEO_FULL_SCREEN_EXIT = "__action_short_video_full_screen_exit__"

/**
 * shortVideoId may be null. The activity then turns it into "" in the broadcasts it sends.
 */
fun start(context: Context, videoCommonData: VideoCommonData,
          shortVideoId: String? = "", isShortVideo: Boolean = true, isEnablePreview: Boolean = true) {
    val intent = Intent(context, PracticeShortVideoActivity::class.java).apply {
        // The values go into a Bundle and are copied into the extras with putExtras. The activity
        // reads them back as ordinary intent extras.
        val bundle = Bundle().apply {
            putSerializable(KEY_VIDEO_DATA, videoCommonData)
            putString(KEY_SHORT_VIDEO_ID, shortVideoId)
            putBoolean(KEY_TYPE_SHORT_VIDEO, isShortVideo)
            putBoolean(KEY_IS_ENABLE_PREVIEW, isEnablePreview)
        }
        putExtras(bundle)
        // Assigning flags replaces any flags already set, leaving only NEW_TASK for a non-Activity
        // context.
        if (!ActivityUtils.isActivityContext(context)) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    context.startActivity(intent)
}
