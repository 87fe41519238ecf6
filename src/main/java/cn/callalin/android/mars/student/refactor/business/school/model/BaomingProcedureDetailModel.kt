/*
 * Holds the enrollment procedure as a comment plus step items; it is Serializable, and so are its
 * LearnProcessModel items.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

/**
 * 报名流程
 * */
class BaomingProcedureDetailModel : BaseModel, Serializable {
    var comment: String? = null
    var itemList: ArrayList<LearnProcessModel>? = null
}
