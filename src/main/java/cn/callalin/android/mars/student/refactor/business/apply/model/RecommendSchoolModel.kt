/*
 * Holds a recommended school record with its activity, privilege and ranking details as plain
 * mutable properties, all starting empty: text and lists as null, numbers as zero and isExists as
 * false. Labels come in three separate lists whose item classes carry the same five fields but are
 * distinct types, so items from one list cannot be put into another.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class RecommendSchoolModel : BaseModel {

    /**
     * Zero until set; nothing here tells an unset id apart from a real one.
     */
    var activityId: Long = 0L
    var name: String? = null
    var cityCode: String? = null
    var logo: String? = null
    var evtetecId: Long = 0L
    var dataType: Int = 0
    var comment: String? = null
    /**
     * Both times are plain Long values, and no check keeps endTime after startTime.
     */
    var startTime: Long = 0L
    var endTime: Long = 0L
    var isExists: Boolean = false
    var countyName: String? = null
    var cityName: String? = null
    var activityLogo: String? = null
    var activityName: String? = null
    var evtetecName: String? = null
    var score: Int = 0
    var activityDesc: String? = null
    var baomingCount: Int = 0
    var activityPrivilege: String? = null
    var activityPrivilegeName: String? = null
    var activityPrivilegeValue: String? = null
    var actionUrl: String? = null
    var address: String? = null
    var studentCount: Int = 0
    var coverLogo: String? = null
    var remainingTime: Int = 0
    var cooperationType: Int = 0
    var activityPrivilegeInfo: String? = null
    var certificationStatus: Int = 0
    var cityRank: Int = 0
    var distance: Int = 0
    /**
     * Null rather than an empty list until assigned, so readers must handle both cases.
     */
    var labels: List<LabelsModel>? = null
    var templateTypeName: String? = null
    var templateType: String? = null
    var allLabels: List<AllLabelsModel>? = null
    var level1Labels: List<Level1LabelsModel>? = null

    class LabelsModel : BaseModel {

        var name: String? = null
        var description: String? = null
        var label: Int = 0
        var iconUrl: String? = null
        var labelDetail: String? = null
    }

    class AllLabelsModel : BaseModel {

        var name: String? = null
        var description: String? = null
        var label: Int = 0
        var iconUrl: String? = null
        var labelDetail: String? = null
    }

    class Level1LabelsModel : BaseModel {

        var name: String? = null
        var description: String? = null
        var label: Int = 0
        var iconUrl: String? = null
        var labelDetail: String? = null
    }
}
