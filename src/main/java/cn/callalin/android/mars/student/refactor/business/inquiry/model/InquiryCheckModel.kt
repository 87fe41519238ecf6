/*
 * Plain mutable holder of two flags, both false by default, and an optional name string.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class InquiryCheckModel : BaseModel{

    var enableInquiry : Boolean = false

    var targetVisited : Boolean = false
    var visitedEvtetecName : String? = null
}
