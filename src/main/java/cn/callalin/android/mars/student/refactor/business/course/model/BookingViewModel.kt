/*
 * Flat holder of a class-time count, a city code and name, and two subject integers.
 */
package cn.callalin.android.mars.student.refactor.business.course.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class BookingViewModel : BaseModel {
    var classTime: Int = 0
    var cityCode: String? = null
    var cityName: String? = null
    var subject2: Int = 0
    var subject3: Int = 0
}
