/*
 * Holds the argument key under which ExamRouteVideoListFragment reads its ExamRouteDetailModel.
 */
package com.zenranix.elrozo.android.paid_video.fragment

object ExamRouteDetailConstants {
    const val EXTRA_EXAM_ROUTE_DETAIL_MODEL = "__extra_exam_route_detail_model__"
}
