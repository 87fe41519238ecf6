/*
 * Builds a non-scrolling seven-column grid for the current month. The grid holds a Sunday-first
 * row of weekday labels, then placeholder cells up to the month's first weekday, then one day cell
 * per day. The day cells are also kept in calendarModels, so bindPunchCardData can later attach
 * punch-card records to them in place and ask the adapter to redraw.
 */
package com.zenranix.elrozo.android.main.punch_card.presenter

import android.support.v7.widget.GridLayoutManager
import punchcard.calendar.CalendarAdapter
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.punch_card.getCurrentMonth
import com.zenranix.elrozo.android.main.punch_card.getFirstWeekday
import com.zenranix.elrozo.android.main.punch_card.model.BaseCalendarModel
import com.zenranix.elrozo.android.main.punch_card.model.CalendarDetailModel
import com.zenranix.elrozo.android.main.punch_card.model.CalendarTitleModel
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailItemData
import com.zenranix.elrozo.android.main.punch_card.view.CardCalendarMaskView
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarMaskPresenter(view: CardCalendarMaskView) : BasePresenter<CardCalendarMaskView, BaseModel>(view) {

    // Empty cell before the first day of the month
    private class PlaceholderCalendarModel : BaseCalendarModel{
        override fun getType(): Int {
            return 2
        }
    }

    val weekDayLabels = arrayOf("日", "一", "二", "三", "四", "五", "六")
    /**
     * Holds only the day cells, in day order. It is null until bind runs, and while it is null
     * bindPunchCardData attaches nothing.
     */
    var calendarModels: MutableList<CalendarDetailModel>? = null

    override fun bind(model: BaseModel?) {
        val view = view as CardCalendarMaskView
        // Vertical scrolling is turned off, and each row holds seven cells.
        view.layoutManager = object : GridLayoutManager(view.context, 7) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val calendarModelList = mutableListOf<BaseCalendarModel>()
        for (weekDayLabel in weekDayLabels.indices) {
            calendarModelList.add(CalendarTitleModel(weekDayLabels[weekDayLabel]))
        }
        // Adds getFirstWeekday() - 1 empty cells, e.g. 3 when it returns 4, so day 1 falls in that
        // column under the Sunday-first labels.
        for (i in 1 until getFirstWeekday()) {
            calendarModelList.add(PlaceholderCalendarModel())
        }
        val currentMonth = DateUtils.getMonth()
        val currentYear = DateUtils.getYear()
        val daysOfMonth = DateUtils.getDaysOfMonth(getCurrentMonth(), currentYear)
        calendarModels = mutableListOf()
        for (i in 1..daysOfMonth) {
            val calendarDetailModel = CalendarDetailModel(i, currentMonth, currentYear)
            calendarModelList.add(calendarDetailModel)
            calendarModels?.add(calendarDetailModel)
        }

        val adapter = CalendarAdapter()
        view.adapter = adapter
        adapter.setData(calendarModelList)
    }

    /**
     * Indexes the records by their date formatted as yyyyMMdd, and a later record for the same
     * date replaces an earlier one. Each day cell is then looked up by getKey(), and a day with no
     * record gets null, which clears any earlier record.
     */
    fun bindPunchCardData(model: PunchCardDetailData) {
        val map = HashMap<String, PunchCardDetailItemData>()
        model.dayDataList?.forEach {
            map.put(formatDate(it.date), it)
        }
        calendarModels?.forEach {
            it.punchCardDetailItemData = map[it.getKey()]
        }
        val adapter = (view as CardCalendarMaskView).adapter
        adapter?.notifyDataSetChanged()
    }

    private fun formatDate(time: Long): String {
        val simpleDf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return simpleDf.format(time)
    }
}
