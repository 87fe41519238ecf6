/*
 * Data holder for one story list entry: title, content and a list of image strings.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class StoryItemModel : BaseModel {
    var title: String? = null
    var content: String? = null
    var imageList: ArrayList<String>? = null
    /**
     * Defaults to 0, which equals ITEM.
     */
    var type: Int = 0

    companion object {
        const val ITEM = 0
        const val FOOTER = 1
    }
}
