/*
 * Holds an image URL, a message and a template key, all null until set.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class RecentGiftModel : BaseModel {

    var imageUrl: String? = null

    var message: String? = null

    var templateUniqueKey: String? = null

}
