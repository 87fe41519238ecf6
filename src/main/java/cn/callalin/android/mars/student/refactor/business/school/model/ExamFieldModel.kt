package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 考试场
 * */
class ExamFieldModel : BaseModel {

    var id: Long = 0//考场id

    var address: String? = null //考场地址

    var logo: String? = null //考场图片

    var name: String? = null //考场名称

    var own: Boolean = false

    /**
     * Latitude and longitude default to 0.0, so an unset position looks the same as a real zero
     * coordinate.
     */
    var latitude: Double = 0.0//纬度

    var longitude: Double = 0.0//经度

    var distance: Double = 0.0 //与报名考试场位置
    var subjects: String? = null// 科目
    var imageCount: Int = 0// 图片数量

}
