/*
 * Creates a PracticeVideoFragment whose arguments carry the serialized video data and two flags.
 * The fragment reads these back in onInflated under the same keys.
 */
package app.finish

import android.os.Bundle
import com.zenranix.elrozo.android.practice_refactor.data.practice.VideoCommonData

/**
 * Private to this file, so PracticeVideoFragment repeats the string literally; the two must stay
 * equal.
 */
private const val VIDEO_DATA_KEY = "__key_video_data__"
const val EXTRA_IS_SHORT_VIDEO = "__key_type_short_video___"
const val EXTRA_ENABLE_PREVIEW = "__key_is_enable_preview___"

/**
 * 生产通用视频播放页
 */
fun newInstance(videoCommonData:VideoCommonData, isShortVideo: Boolean = false, isEnablePreview: Boolean = true): PracticeVideoFragment {
    // With the defaults, the video is not treated as short and preview tips are enabled.
    return PracticeVideoFragment().apply {
        val bundle = Bundle().apply {
            putSerializable(VIDEO_DATA_KEY, videoCommonData)
            putBoolean(EXTRA_IS_SHORT_VIDEO, isShortVideo)
            putBoolean(EXTRA_ENABLE_PREVIEW, isEnablePreview)
        }
        arguments = bundle
    }
}
