/*
 * This is the broadcast action UserVideoCommentFragment listens for to drop deleted comment rows.
 */
package cn.callalin.android.saturn.core.user.fragment

const val ACTION_DELETE_SUCCESS = "cn.callalin.android.saturn.ACTION_VIDEO_COMMENT_DELETE_SUCCESS"
