/*
 * Shows the punch-card activity page for PunchCardDetailData passed as an intent extra by
 * launch(). When the best streak has reached 7 days, the lock mask is hidden and the button starts
 * a quick practice. Otherwise, the week calendar and the current streak text are shown, and the
 * button stays inert. Missing or wrong data closes the page with a toast.
 */
package com.zenranix.elrozo.android.main.punch_card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.SolraTix

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData
import com.zenranix.elrozo.android.main.punch_card.view.CardCalendarWeekView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

class PunchCardActiveActivity : ElrozoCoreBaseActivity() {

    override fun getStatName(): String {
        return "打卡活动"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_punch_card_active
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShortTitle("活动")
        hideTopRightPanel()
        // The safe cast yields null when the extra is absent or of another type, which bindData
        // treats as an error.
        bindData(intent.getSerializableExtra(EXTRA_DATA) as? PunchCardDetailData)
    }

    private fun bindData(data: PunchCardDetailData?) {
        if (data == null) {
            UiThreadUtils.toast("数据错误!")
            finish()
            return
        }
        ElrozoUtils.onEvent("打卡活动页-展示")

        val calendarView = findViewById<CardCalendarWeekView>(R.id.week_calendar)
        val maskView = findViewById<View>(R.id.week_mask)
        val dayText = findViewById<TextView>(R.id.continue_card_day)
        val practiceBtn = findViewById<TextView>(R.id.btn_practice)

        // The unlocked branch returns early, so the calendar and streak text are not bound in that
        // case.
        if (data.maxConsecutiveDays >= 7) {
            maskView.visibility = View.GONE
            practiceBtn.text = "去做题"
            practiceBtn.setOnClickListener {
                // Starts a difficult quick practice for XIAO_CHE using the current safe kemu
                // style.
                PracticeLauncher.startDifficultQuickPractice(this, SolraTix.XIAO_CHE, KemuStyleManager.getInstance().getSafeKemuStyle())
            }
            ElrozoUtils.onEvent("打卡活动页-已开启")
            return
        }

        maskView.visibility = View.VISIBLE
        calendarView.setData(data)
        // The 7 here is the same threshold checked above.
        val text = "连续打卡天数 ${data.consecutiveDays} 天，目标 7 天"
        val spannable = SpannableStringBuilder().apply {
            append(text)
            // For a streak of 12, indexOf("天数") is 4, so the first span covers indices 7 to 9, the
            // digits "12". The second span covers only the character three from the end, the "7"
            // in the target.
            setSpan(AbsoluteSizeSpan(16, true), text.indexOf("天数") + 3, text.indexOf("天数") + 3 + data.consecutiveDays.toString().length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(AbsoluteSizeSpan(16, true), text.length - 3, text.length - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        dayText.text = spannable

        practiceBtn.text = "未开启"
        // An empty listener keeps the button clickable but makes a tap do nothing while locked.
        practiceBtn.setOnClickListener { }
    }

    companion object {
        private const val EXTRA_DATA = "__extra_data__"

        @JvmStatic
        fun launch(context: Context?, data: PunchCardDetailData?) {
            val intent = Intent(context, PunchCardActiveActivity::class.java)
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK; with
            // a null context nothing is started.
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(EXTRA_DATA, data)
            context?.startActivity(intent)
        }
    }
}
