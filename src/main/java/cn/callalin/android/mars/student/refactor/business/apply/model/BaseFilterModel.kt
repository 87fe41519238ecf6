/*
 * Base for selectable filter items. Each subclass reports a category from the companion constants,
 * a display value and a code that FilterModel gathers into request strings, while the select and
 * enable flags are mutable state shared with whoever shows the filters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 筛选Item的基类
 */
abstract class BaseFilterModel : BaseModel {

    var isSelect: Boolean = false// 是否选中
    var isEnable: Boolean = true// 是否可用

    /**
     * Subclasses return one of the companion constants below.
     */
    abstract val type: Int

    abstract val value: String?
    
    abstract val filterCode: String?//存code,用来筛选接口

    companion object {
        const val COURSE = 0
        const val LABEL = 1
        const val AREA = 2
        const val TYPE = 3
        const val MARKET_ACTIVITY = 4
    }

}
