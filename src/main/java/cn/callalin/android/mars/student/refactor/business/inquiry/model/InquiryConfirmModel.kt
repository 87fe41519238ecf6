/*
 * One inquiry question with its code, text, answer options and the option currently picked.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class InquiryConfirmModel : BaseModel {
    var code = 0
    /** 问题 */
    var content: String? = null
    /** 回答选项集合 */
    var optionList: List<OptionListModel>? = null

    /** 当前选中的选项 */
    var selectModel: OptionListModel? = null

    class OptionListModel : BaseModel {
        /**
         * Sent as the chosen answer; the confirm presenter uses 0 when no option is picked.
         */
        var index = 0
        var value: String? = null
    }

}
