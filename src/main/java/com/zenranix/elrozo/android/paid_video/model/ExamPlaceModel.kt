/*
 * Exam place record holding a nullable id, city code and name.
 */
package com.zenranix.elrozo.android.paid_video.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class ExamPlaceModel : BaseModel {
    var id: String? = ""
    var cityCode: String? = ""
    var name: String? = ""
}
