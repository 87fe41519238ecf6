/*
 * Carries an image and an optional action link for a list row fixed to EXAM_ROUTE_LINE_VIDEO;
 * setElroZoType does nothing.
 */
package com.zenranix.elrozo.android.main.model

class MainExamRouteLineVideoModel(
        val detailImage: String,
        val actionUrl : String?
) : BaseElroZoModel {

    override fun getElroZoType(): BaseElroZoModel.ElroZoItemType {
        return BaseElroZoModel.ElroZoItemType.EXAM_ROUTE_LINE_VIDEO
    }

    override fun setElroZoType(type: BaseElroZoModel.ElroZoItemType?) {

    }
}
