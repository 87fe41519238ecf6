/*
 * Holds one optional label plus a selection flag that the label presenter flips on each tap.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class InquiryBLabelModel : BaseModel {
    var inquiryBLabel: InquiryBLabel? = null
    var isSelected = false

}
