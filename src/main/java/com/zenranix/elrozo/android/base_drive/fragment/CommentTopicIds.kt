/*
 * Holds the topic id used for both listing and publishing comments in BaseDriveLeftTabFragment.
 */
package com.zenranix.elrozo.android.base_drive.fragment

object CommentTopicIds {
    const val commentTopicId = "YOUR_COMMENT_TOPIC_ID"
}
