/*
 * Turns a question into display text for a TextView. The text starts with a question-type icon
 * drawn over a placeholder character, and matching keywords can be coloured. A null question or
 * empty content gives a fixed notice saying the question was removed from the bank. The icon is
 * chosen from a table by question type and by whether the theme is night.
 */
@file:JvmName("QuestionText")

package app.practice.question

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.TextView

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.StringUtils

import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle
import com.zenranix.elrozo.android.ui.QuestionIconSpan

import jiakaokeyi.app.good.R

fun buildQuestionText(question: Question?, contentTextView: TextView, themeStyle: ThemeStyle, withKeywords: Boolean): CharSequence {
    if (question == null || TextUtils.isEmpty(question.content)) {
        // This fallback is a plain String with no icon or highlighting.
        return "你好，交管部门已经从题库中删除了该题，请你练习其他试题，祝你顺利拿本!"
    }
    // The leading "x" is a placeholder covered by the question type icon span
    val text = "x " + question.content
    val ssb = SpannableStringBuilder(text)
    // questionType is used directly as a row index, so only 0, 1 and 2 are valid; any other value
    // throws ArrayIndexOutOfBoundsException.
    val imgId = drawableFor(themeStyle, question.questionType)
    val drawable = contentTextView.resources.getDrawable(imgId)
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // This converts 4 dp to pixels, for example 12 px at density 3, and passes the result to the
    // icon span.
    val dimen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, DisplayUtils.getDisplayMetrics()).toInt()
    ssb.setSpan(QuestionIconSpan(drawable, contentTextView, dimen), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    if (withKeywords) {
        // Matching runs on text, which includes the "x " prefix, so the found offsets line up with
        // ssb without any shift.
        highlightKeywords(ssb, text, question.keywords, themeStyle)
    }
    return ssb
}

// Rows are question types, columns are day and night icons
private fun drawableFor(themeStyle: ThemeStyle, type: Int): Int {
    // The table is rebuilt on every call. The HUYAN theme uses the day column, because only
    // isNight picks the column.
    val arr = arrayOf(
            intArrayOf(R.drawable.elrozo_practise_panduanti_day, R.drawable.elrozo_practise_panduanti_night),
            intArrayOf(R.drawable.elrozo_practise_danxuanti_day, R.drawable.elrozo_practise_danxuanti_night),
            intArrayOf(R.drawable.elrozo_practise_duoxuanti_day, R.drawable.elrozo_practise_duoxuanti_night))
    return if (themeStyle.isNight) arr[type][1] else arr[type][0]
}

/**
 * Every non-overlapping, case-sensitive match is coloured. The search resumes after each match, so
 * "aa" in "aaa" matches only at 0 to 2. A null keyword array does nothing.
 */
fun highlightKeywords(spannable: SpannableStringBuilder, source: String, ss: Array<String>?, themeStyle: ThemeStyle) {
    if (StringUtils.isEmpty(source)) {
        return
    }
    val color = if (themeStyle === ThemeStyle.NIGHT_STYLE) 0xff9a2e3b.toInt() else 0xffff4c4c.toInt()
    ss?.forEach {
        // An empty keyword ends the whole highlighting
        if (StringUtils.isEmpty(it)) {
            // This return leaves the whole function, so any keywords after an empty one are never
            // highlighted.
            return
        }
        var i = 0
        while (i < source.length) {
            val index = source.indexOf(it, i, false)
            if (index == -1) {
                break
            }
            spannable.setSpan(ForegroundColorSpan(color), index, index + it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            i = index + it.length
        }
    }
    println("finish!!!")
}
