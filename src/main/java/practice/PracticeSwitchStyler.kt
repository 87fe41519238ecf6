/*
 * Styles the page-switch controls for the theme: a shadow view, the previous and next buttons, and
 * the switch frame. Both buttons always get the same background and text colour list. The HUYAN
 * theme reuses the day shadow but has its own button and frame resources.
 */
package practice

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button

import cn.callalin.android.core.config.CallalinConfig

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle

import jiakaokeyi.app.good.R

/**
 * This changes the given views in place and returns nothing. The caller must pass views that are
 * already inflated.
 */
fun applyStyle(
    themeStyle: ThemeStyle,
    shadowView: View,
    preButton: Button,
    nextButton: Button,
    switchFrame: View
) {
    // Any ThemeStyle value not listed here hits the empty else branch and leaves all four views as
    // they were.
    when (themeStyle) {
        ThemeStyle.DAY_STYLE -> {
            shadowView.setBackgroundResource(R.drawable.elrozo_practice_page_sliding_shadow_day)
            preButton.setBackgroundResource(R.drawable.practice_exam_switch_bg_d)
            // The colour state list is resolved with the context from CallalinConfig, not the
            // button's own context, and is looked up again for each button.
            preButton.setTextColor(ContextCompat.getColorStateList(CallalinConfig.getContext(), R.color.practice_switch_color_d))
            nextButton.setBackgroundResource(R.drawable.practice_exam_switch_bg_d)
            nextButton.setTextColor(ContextCompat.getColorStateList(CallalinConfig.getContext(), R.color.practice_switch_color_d))
            switchFrame.setBackgroundResource(R.drawable.practice_scroll_arrow_tips_bg_day)
        }
        ThemeStyle.HUYAN_STYLE -> {
            // The shadow uses the day drawable, so changing the day shadow also changes HUYAN.
            shadowView.setBackgroundResource(R.drawable.elrozo_practice_page_sliding_shadow_day)
            preButton.setBackgroundResource(R.drawable.practice_exam_switch_bg_huyan)
            preButton.setTextColor(ContextCompat.getColorStateList(CallalinConfig.getContext(), R.color.practice_switch_color_huyan))
            nextButton.setBackgroundResource(R.drawable.practice_exam_switch_bg_huyan)
            nextButton.setTextColor(ContextCompat.getColorStateList(CallalinConfig.getContext(), R.color.practice_switch_color_huyan))
            switchFrame.setBackgroundResource(R.drawable.practice_scroll_arrow_tips_bg_huyan)
        }
        ThemeStyle.NIGHT_STYLE -> {
            // Night is the only branch with a different shadow drawable.
            shadowView.setBackgroundResource(R.drawable.elrozo_practice_page_sliding_shadow_night)
            preButton.setBackgroundResource(R.drawable.practice_exam_switch_bg_n)
            preButton.setTextColor(ContextCompat.getColorStateList(CallalinConfig.getContext(), R.color.practice_switch_color_n))
            nextButton.setBackgroundResource(R.drawable.practice_exam_switch_bg_n)
            nextButton.setTextColor(ContextCompat.getColorStateList(CallalinConfig.getContext(), R.color.practice_switch_color_n))
            switchFrame.setBackgroundResource(R.drawable.practice_scroll_arrow_tips_bg_night)
        }
        else -> {
        }
    }
}
