/*
 * Holds the brand story as an optional comment and a nullable list of story items.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 品牌故事
 * */
class BrandStoryDetail : BaseModel {
    var comment: String? = null
    var itemList: ArrayList<StoryItemModel>? = null
}
