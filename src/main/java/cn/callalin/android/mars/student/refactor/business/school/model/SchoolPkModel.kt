package cn.callalin.android.mars.student.refactor.business.school.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * As a data class, equality and hashCode compare winner and evtetecId. The defaults give a
 * no-argument constructor.
 */
data class SchoolPkModel(
        var winner: Boolean = false,
        var evtetecId: Long = 0
) : BaseModel
