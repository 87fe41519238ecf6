package com.zenranix.elrozo.android.paid_video.model

/**
 * One comment: userHead is a drawable resource id.
 */
class ExamRouteDetailCommentItemModel(val userHead: Int, val userNickName: String, val comment: String)
