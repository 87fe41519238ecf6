/*
 * Holds the string keys shared by the base-drive screens. The detail extras carry a model, course
 * and kemu between components. The action and extra pairs name the broadcasts for car type, video
 * and comment changes.
 */
package com.zenranix.elrozo.android.base_drive.fragment

object BaseDriveKeys {
    const val detailModelExtra = "__extra_base_drive_detail_model__"
    const val detailCourseExtra = "__extra_base_drive_detail_course__"
    const val detailKemuExtra = "__extra_base_drive_detail_kemu__"

    const val carTypeChangedAction = "__action_base_drive_car_type_changed___"
    const val carTypeChangedExtra = "__extra_base_drive_car_type_changed___"

    const val videoChangedAction = "__action_base_drive_video_changed"
    const val videoChangedExtra = "__extra_base_drive_video_changed"

    /**
     * BaseDriveLeftTabFragment listens for this action and reads a Long count from the matching
     * extra.
     */
    const val commentChangedAction = "__action_base_drive_comment_changed__"
    const val commentChangedExtra = "__extra_base_drive_comment_changed__"
}
