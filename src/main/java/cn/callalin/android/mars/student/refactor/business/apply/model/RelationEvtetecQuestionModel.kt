/*
 * Pairs a type code with a description and an id; data class equality compares all three
 * properties.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class RelationEvtetecQuestionModel(

    var type: Int = 0,
    var desc: String? = null,

    var evtetecId: Long = 0
) : BaseModel {

    companion object {
        /**
         * Since type defaults to 0, a freshly built instance reads as this state.
         */
        const val TYPE_UNREGISTER = 0          // 驾校未注册状态
        const val TYPE_REGISTER_NORMAL = 1     // 驾校已注册状态（非商业化）
        const val TYPE_REGISTER_COMMERCIALIZE = 2  // 驾校已注册状态（商业化）
    }
}
