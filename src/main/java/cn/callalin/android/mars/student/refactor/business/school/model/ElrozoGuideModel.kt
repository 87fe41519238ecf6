/*
 * Wraps a single nullable AdItemHandler so that an ad item can travel as a BaseModel.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.ui.framework.mvp.BaseModel

class ElrozoGuideModel : BaseModel {
    var adItemHandler: AdItemHandler? = null
}
