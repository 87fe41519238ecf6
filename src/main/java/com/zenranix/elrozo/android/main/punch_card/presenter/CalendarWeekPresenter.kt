/*
 * Builds a two-row, non-scrolling seven-column calendar for the current week, starting on Monday.
 * The first row holds the weekday labels, with today's label replaced by a today marker. The
 * second row holds a day cell for each day of the current week. calendarModels keeps those day
 * cells so bindPunchCardData can attach punch-card records for matching dates and ask the adapter
 * to redraw.
 */
package com.zenranix.elrozo.android.main.punch_card.presenter

import android.support.v7.widget.GridLayoutManager
import punchcard.calendar.CalendarAdapter
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.punch_card.model.BaseCalendarModel
import com.zenranix.elrozo.android.main.punch_card.model.CalendarDetailModel
import com.zenranix.elrozo.android.main.punch_card.model.CalendarTitleModel
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailItemData
import com.zenranix.elrozo.android.main.punch_card.view.CardCalendarWeekView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarWeekPresenter(view: CardCalendarWeekView) : BasePresenter<CardCalendarWeekView, BaseModel>(view) {

    val weekDayLabels = arrayOf("一", "二", "三", "四", "五", "六", "日")
    /**
     * Holds the seven day cells in Monday-first order, and is null before bind.
     */
    var calendarModels: MutableList<CalendarDetailModel>? = null


    override fun bind(model: BaseModel?) {
        val view = view as CardCalendarWeekView
        view.layoutManager = object : GridLayoutManager(view.context, 7) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val calendarModelList = mutableListOf<BaseCalendarModel>()
        // Index of today in the Monday-first label row
        val todayIndex = (getCurrentDayOfWeek() + 5) % 7
        for (weekDayLabel in weekDayLabels.indices) {
            if (todayIndex == weekDayLabel) {
                calendarModelList.add(CalendarTitleModel("今"))
            } else {
                calendarModelList.add(CalendarTitleModel(weekDayLabels[weekDayLabel]))
            }
        }
        val c = java.util.Calendar.getInstance()
        // Sets the week to start on Monday before the loop, so the DAY_OF_WEEK values set below
        // are resolved within a Monday-first week.
        c.firstDayOfWeek = Calendar.MONDAY
        val firstDayOfWeek = c.firstDayOfWeek
        calendarModels = mutableListOf()
        for (i in weekDayLabels.indices) {
            c.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i)
            val currentDay = c.get(Calendar.DAY_OF_MONTH)
            // Day, month and year are read from the calendar for each cell, so in a week that
            // spans two months or years each cell gets its own. MONTH is zero-based, hence the +
            // 1.
            val currentMonth = c.get(Calendar.MONTH) + 1
            val calendarDetailModel = CalendarDetailModel(currentDay, currentMonth, c.get(Calendar.YEAR))
            calendarModelList.add(calendarDetailModel)
            calendarModels?.add(calendarDetailModel)
        }

        val adapter = CalendarAdapter()
        view.adapter = adapter
        adapter.setData(calendarModelList)
    }


    private fun getCurrentDayOfWeek(): Int {
        val calendar = java.util.Calendar.getInstance()
        return calendar.get(java.util.Calendar.DAY_OF_WEEK)
    }


    private fun getCurrentDayOfMonth(): Int {
        val calendar = java.util.Calendar.getInstance()
        return calendar.get(java.util.Calendar.DAY_OF_MONTH)
    }


    /**
     * Records are keyed by their yyyyMMdd date, and a later duplicate replaces an earlier one. A
     * day without a record gets null. If bind has not run, no cells are changed and only the
     * adapter is notified.
     */
    fun bindPunchCardData(model: PunchCardDetailData) {
        val map = HashMap<String, PunchCardDetailItemData>()
        model.dayDataList?.forEach {
            map.put(formatDate(it.date), it)
        }
        calendarModels?.forEach {
            it.punchCardDetailItemData = map[it.getKey()]
        }
        val adapter = (view as CardCalendarWeekView).adapter
        adapter?.notifyDataSetChanged()
    }

    private fun formatDate(time: Long): String {
        val simpleDf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return simpleDf.format(time)
    }
}
