/*
 * Title model carrying an optional selected exam place and place list; its type is always
 * TYPE_VIDEO_LIST_TITLE.
 */
package com.zenranix.elrozo.android.paid_video.model

class ExamRouteTitleModel(val examPlaceModel: ExamPlaceModel? = null,
                          val placeList: List<ExamPlaceModel>? = null) : BaseExamRouteVideoModel {


    override val type: Int
        get() = BaseExamRouteVideoModel.TYPE_VIDEO_LIST_TITLE

}
