/*
 * Maps each preview mode to the integer code it carries as type.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

enum class PreviewType(val type: Int) {
    COURSEWARE_ONLY(0),
    COURSEWARE_PRACTICE(1),
    PRACTICE_SHORT_VIDEO(2),
    PRACTICE_DIALOG_VIDEO(3)
}
