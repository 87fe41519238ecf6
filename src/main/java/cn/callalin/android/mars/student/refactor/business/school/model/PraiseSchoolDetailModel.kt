/*
 * Pairs one school's summary with its list of reviews; each review carries scores, tag stats,
 * author and image count.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.mars.student.refactor.business.comment.model.Author
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.ui.framework.mvp.BaseModel

class PraiseSchoolDetailModel : BaseModel {
    var evtetecInfo: PraiseSchoolModel.EvtetecListModel? = null
    var dianpingList: List<DianpingListModel>? = null

    class DianpingListModel : BaseModel {
        var id: Long = 0
        var imageCount: Int = 0
        var content: String? = null
        var topic: Long = 0
        var authorId: String? = null
        /**
         * avgScore starts at 5 while the other scores start at 0, so a review built without scores
         * shows the top overall rating.
         */
        var avgScore: Float = 5f//综合评分
        var score1: Float = 0f//教练评分
        var score2: Float = 0f//环境评分
        var score3: Float = 0f
        var placeToken: String? = null//评分标识
        var author: Author? = null
        var commentTagList: List<TagStat>? = null
    }
}
