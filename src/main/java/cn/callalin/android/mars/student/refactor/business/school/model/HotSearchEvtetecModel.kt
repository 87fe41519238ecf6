package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class HotSearchEvtetecModel : BaseModel {
    var evtetecId: Long = 0
    var name: String? = null
    var cityName: String? = null
    /**
     * City code is kept as a string, unlike the numeric evtetecId.
     */
    var cityCode: String? = null
}
