/*
 * Calendar list items report their kind through getType, using one of three codes: title, detail
 * or empty.
 */
package com.zenranix.elrozo.android.main.punch_card.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface BaseCalendarModel : BaseModel {

    fun getType(): Int

    companion object {
        const val CALENDAR_TITLE = 0
        const val CALENDAR_DETAIL = 1
        const val CALENDAR_EMPTY = 2
    }
}
