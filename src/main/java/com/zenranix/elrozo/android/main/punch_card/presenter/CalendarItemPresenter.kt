/*
 * Binds one calendar grid cell, picking by the model's runtime type between a day cell, a weekday
 * header cell and an empty cell. A day cell is styled from its punch-card record, and the current
 * date is shown as a badge. Its click listener toasts the practice count and rounded minutes read
 * from that record at bind time. Header and empty cells get neutral styling and a listener that
 * does nothing.
 */
package com.zenranix.elrozo.android.main.punch_card.presenter

import android.graphics.Color
import android.view.View
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.punch_card.model.BaseCalendarModel
import com.zenranix.elrozo.android.main.punch_card.model.CalendarDetailModel
import com.zenranix.elrozo.android.main.punch_card.model.CalendarTitleModel
import com.zenranix.elrozo.android.main.punch_card.view.CardCalendarItemView
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarItemPresenter(view: CardCalendarItemView) : BasePresenter<MvpView, BaseModel>(view) {

    /**
     * The model must be a non-null BaseCalendarModel, or the cast throws.
     */
    override fun bind(model: BaseModel?) {
        bindCalendarModel(model as BaseCalendarModel)
    }

    /**
     * Every branch sets text, size, colour, background and click listener, so no styling from an
     * earlier bind of the same view is left behind.
     */
    fun bindCalendarModel(model: BaseCalendarModel) {
        if (model is CalendarDetailModel) {
            val textView = (view as CardCalendarItemView).title
            textView.text = model.day.toString()
            // Today is found by string equality, so getKey() must yield the same yyyyMMdd form
            // that formatDate produces.
            val key = model.getKey()
            val punchCardDetailItemData = model.punchCardDetailItemData
            // Today is shown as a punched / not punched badge instead of the day number
            if (key == formatDate(System.currentTimeMillis())) {
                textView.textSize = 11f
                // A missing record counts as not signed in.
                if (punchCardDetailItemData != null && punchCardDetailItemData.isSignIn) {
                    textView.text = "已打"
                    textView.textColor = Color.parseColor("#1DACF9")
                    textView.backgroundResource = R.drawable.elrozo__daka_complete_bg
                } else {
                    textView.text = "未打"
                    textView.backgroundResource = R.drawable.elrozo__daka_not_complete_bg
                    textView.textColor = Color.WHITE
                }
            } else {
                textView.textSize = 13f
                if (punchCardDetailItemData != null && punchCardDetailItemData.isSignIn) {
                    textView.textColor = Color.parseColor("#1DACF9")
                    textView.backgroundResource = R.drawable.elrozo__daka_complete_bg
                } else {
                    textView.textColor = Color.parseColor("#333333")
                    textView.backgroundResource = R.drawable.transparent
                }
            }
            val count = punchCardDetailItemData?.practiceCount ?: 0
            // Adds 30 before the integer division by 60 to round to the nearest minute: 89 gives
            // 119 / 60 = 1, and 90 gives 2. With no record, both count and minutes are 0.
            val minutes = ((punchCardDetailItemData?.practiceTime ?: 0L) + 30) / 60
            textView.setOnClickListener(PracticeSummaryClickListener(count, minutes))
        } else if (model is CalendarTitleModel) {
            val textView = (view as CardCalendarItemView).title
            textView.textSize = 13f
            textView.backgroundResource = R.drawable.transparent
            textView.textColor = Color.parseColor("#333333")
            textView.text = model.title
            textView.setOnClickListener(TitleClickListener)
        } else {
            val textView = (view as CardCalendarItemView).title
            textView.textSize = 13f
            textView.backgroundResource = R.drawable.transparent
            textView.textColor = Color.parseColor("#333333")
            textView.text = ""
            textView.setOnClickListener(EmptyTextClickListener)
        }
    }

    /**
     * Builds a new formatter on each call and formats the instant in the default time zone. The
     * pattern has only numeric fields.
     */
    private fun formatDate(time: Long): String {
        val simpleDf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        return simpleDf.format(time)
    }

    /**
     * Does nothing, but replacing the listener clears a summary listener left from a previous bind
     * of the view.
     */
    private object TitleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private object EmptyTextClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Holds copies of the count and minutes, so the toast shows the values from the bind that
     * created it until the cell is bound again.
     */
    private class PracticeSummaryClickListener(val count: Int, val minutes: Long) : View.OnClickListener {
        override fun onClick(v: View?) {
            UiThreadUtils.toast("累计做题 $count 题  学习时长 $minutes 分钟")
        }
    }
}
