/*
 * Describes one row of a detail list, where type picks the kind of row and which of the nullable
 * payload fields is meant to be read. A single class covers every row kind, so most fields stay
 * null for any given row. The correct and showLabel callbacks let a row hand an action back to
 * whoever built it.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import cn.callalin.android.ui.framework.mvp.BaseModel

class EvteTecDetailList : BaseModel {
    /**
     * New rows count as LOADING_VIEW until a type is assigned.
     */
    var type : EvteTecDetailType = EvteTecDetailType.LOADING_VIEW
    var schoolListModel : SchoolListModel? = null
    var evtetecDetail :EvteTecDetail? = null
    var favourableModel : FavourableModel? = null
    var topicListJsonData: TopicListJsonData? = null
    var topicListJsonDatas: List<TopicListJsonData>? = null
    var wendaCount = 0
    var correct: (() -> Unit)? = null
    var pageModuleData: PageModuleData<CommentItemData>? = null
    var schoolName: String? = null
    var areaName: String? = null
    var cityCode: String? = null
    var address: String? = null
    var photos: List<String>? = null
    var showLabel: ((data: EvteTecDetail) -> Unit)? = null


    /**
     * The declared order fixes each constant's ordinal, so reordering changes any mapping that
     * relies on ordinals.
     */
    enum class EvteTecDetailType {
        LOADING_VIEW,
        DETAIL_HEADER,
        ADD_SCHOOL_HEADER,
        ADD_SCHOOL_CONTENT,
        ADDED_SCHOOL_CONTENT,
        LOGO,
        NAME,
        LABEL,
        FAVOURABLE,
        TAB,
        WEN_DA_TITLE,
        WEN_DA_ITEM,
        WEN_DA_ASK,
        COMMENT,
        RECOMMEND_TITLE,
        RECOMMEND_ITEM,
        CORRECT,
        ENTER,
        REMIND,
        DIVIDER,
        PK,
        THROUGHPUT_RATE, LEARN_PROCESS
    }

}
