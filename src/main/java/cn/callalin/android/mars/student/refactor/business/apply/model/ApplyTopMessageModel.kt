/*
 * Holds the list of top messages for the apply page. Each message carries icon, text, action link
 * and name fields, all nullable and null until set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class ApplyTopMessageModel : BaseModel {

    var itemList: List<TopMessageModel>? = null


    class TopMessageModel : BaseModel {
        var iconUrl: String? = null
        var message: String? = null
        var actionUrl: String? = null
        var name: String? = null
        var countName: String? = null
    }
}
