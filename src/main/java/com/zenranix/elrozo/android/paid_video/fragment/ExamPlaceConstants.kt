/*
 * String keys for passing exam place data, the video source and a place-changed action.
 */
package com.zenranix.elrozo.android.paid_video.fragment

object ExamPlaceConstants {

    const val EXTRA_EXAM_PLACE_DATA = "__extra_exam_place_data__"
    const val EXTRA_EXAM_VIDEO_FROM = "__extra_exam_video_from__"
    const val ACTION_EXAM_PLACE_CHANGED = "__action_exam_place_changed__"

}
