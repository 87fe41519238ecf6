/*
 * A calendar list item that holds only a header text and reports itself as CALENDAR_TITLE.
 */
package com.zenranix.elrozo.android.main.punch_card.model

class CalendarTitleModel(val title: String) : BaseCalendarModel {

    override fun getType(): Int {
        return BaseCalendarModel.CALENDAR_TITLE
    }
}
