/*
 * A calendar list entry for one day, which can carry punch card detail data and a sortable text
 * key.
 */
package com.zenranix.elrozo.android.main.punch_card.model

class CalendarDetailModel(val day: Int, val month: Int, val year: Int) : BaseCalendarModel {
    var punchCardDetailItemData: PunchCardDetailItemData? = null

    override fun getType(): Int {
        return BaseCalendarModel.CALENDAR_DETAIL
    }

    /**
     * Zero-pads month and day to two digits after the year, so month 3 and day 7 end in "0307".
     * Month is used exactly as stored.
     */
    fun getKey(): String {
        val monthStr = if (month < 10) "0$month" else "$month"
        val dayStr = if (day < 10) "0$day" else "$day"
        return "$year$monthStr$dayStr"
    }
}
