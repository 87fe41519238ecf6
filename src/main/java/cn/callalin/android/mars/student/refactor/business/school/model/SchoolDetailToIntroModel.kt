/*
 * Carries the school fields a detail page hands to its introduction page; implementing
 * Serializable lets an instance be stored as a Bundle or Intent extra.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

/**
 * 详情传递给介绍页的数据
 */
class SchoolDetailToIntroModel: BaseModel, Serializable {

    /**驾校id**/
    var evtetecId: Long = 0

    /**驾校名称**/
    var evtetecName: String? = null

    /**城市名称**/
    var cityName: String? = null

    /**地址**/
    var address: String? = null

    /**经纬度**/
    var latitude: Double = 0.toDouble()
    /**
     * Defaults to 0.0 like latitude, so an unset position reads as 0.0, 0.0.
     */
    var longitude: Double = 0.toDouble()

    /**认证状态*/
    var certificationStatus: Int = 0

    /**合作类型*/
    var cooperationType: Int = 0

    /**城市代码**/
    var cityCode: String? = null

}
