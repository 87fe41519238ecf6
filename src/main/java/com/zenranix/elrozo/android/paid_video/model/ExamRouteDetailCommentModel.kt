package com.zenranix.elrozo.android.paid_video.model

/**
 * The block of user comments shown under the route videos.
 */
class ExamRouteDetailCommentModel(val comments: List<ExamRouteDetailCommentItemModel>?) : BaseExamRouteVideoModel {
    override val type: Int
        get() = BaseExamRouteVideoModel.TYPE_VIDEO_LIST_COMMENT
}
