package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import java.io.Serializable

/**
 * 学车流程
 *  @type Int 流程条目的类型
 * */
class LearnProcessModel : BaseModel, Serializable {
    var order: Int = 0 //序号
    var title: String? = null// 标题
    var content: String? = null// 内容
    var isLast: Boolean = false //是否是最后一项
    /**
     * Holds item (0) or footer (1) from the companion; the default 0 means an item.
     */
    var type: Int = 0 // 改条目的类型
    var evtetecId: Long = 0// 驾校id
    var evtetecName: String? = null//驾校名称
    var targetInquiryType: Int = 0 //询价类型
    companion object {
        const val item = 0 // 流程条目
        const val footer = 1 // 流程脚注
    }
}
