/*
 * A view model wrapping one MyComment and tagged ITEM_VIDEO_COMMENT; the delete receiver matches
 * rows by its comment.commentId.
 */
package cn.callalin.android.saturn.core.user.mvp.viewmodel

import cn.callalin.android.framework.video.lib.common.model.entity.MyComment
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel

class VideoCommentItemViewModel(val comment: MyComment) : TopicItemViewModel(TopicItemViewModel.TopicItemType.ITEM_VIDEO_COMMENT)
