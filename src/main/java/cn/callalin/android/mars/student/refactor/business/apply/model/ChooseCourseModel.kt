/*
 * Carries two nullable lists of course items, one named for activity types and one plain item
 * list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class ChooseCourseModel : BaseModel {

    var courseActivityTypes: List<ChooseCourseItemModel>? = null

    var itemList: List<ChooseCourseItemModel>? = null

}
