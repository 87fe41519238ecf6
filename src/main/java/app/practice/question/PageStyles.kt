/*
 * Builds a fresh page style object for the current theme, setting each colour and each drawable or
 * raw resource. The public entry point picks one of three private builders. The day builder is
 * also the fallback for null and for any theme value it does not list. The HUYAN builder starts
 * from a complete day style and changes only four fields. The night builder sets every field
 * itself and shares nothing with day.
 */
@file:JvmName("PageStyles")

package app.practice.question

import android.graphics.Color

import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageStyle
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle

import jiakaokeyi.app.good.R

/**
 * Each call returns a new object, so callers can change the result without affecting later calls.
 * A null style falls through to the else branch and gets the day look.
 */
fun pageStyleFor(style: ThemeStyle?): PracticePageStyle {
    return when (style) {
        ThemeStyle.DAY_STYLE -> dayPageStyle()
        ThemeStyle.HUYAN_STYLE -> huyanPageStyle()
        ThemeStyle.NIGHT_STYLE -> nightPageStyle()
        else -> dayPageStyle()
    }
}

/**
 * This is the base that the HUYAN style copies. Any field changed here also changes the HUYAN
 * style, unless the HUYAN builder overrides that field.
 */
private fun dayPageStyle(): PracticePageStyle {
    return PracticePageStyle().apply {
        // Hex ARGB literals with the top bit set are Long in Kotlin, so toInt keeps the same 32
        // bits as an Int colour; 0xffffffff becomes -1, which is opaque white.
        titleTextColor = 0xffffffff.toInt()
        titleIconRes = R.drawable.elrozo__card_view_bg
        subtitleTextColor = R.color.sponsorship_text_d
        subtitleColorRes = PracticeOptionStyleFactory.getMainBackgroundColor()
        buttonTextColor = 0xff333333.toInt()
        buttonBackgroundColor = 0xff666666.toInt()
        bannerTextColor = 0xffffffff.toInt()
        bannerIconRes = R.drawable.btn_question_share_interest
        bannerBackgroundColor = 0xFF000000.toInt()
        progressColorRes = R.color.elrozo_practice_explain_split_line_color_day
        hintIconRes = R.drawable.practice_diff_star_d
        progressIconRes = R.drawable.explain_switch_image_d
        emptyIconRes = R.drawable.elrozo_bg_zhezhao
        errorIconRes = R.drawable.elrozo_explain_btn_vip
        successIconRes = R.drawable.elrozo_explain_btn_vip_share_open
        lockIconRes = R.drawable.jl_ic_stxj_viprenzheng
        arrowIconRes = R.raw.elrozo_explain_summary_vip_gif
    }
}

/**
 * Only the title colour, title icon, progress colour and empty icon differ from day; every other
 * field keeps the day value.
 */
private fun huyanPageStyle(): PracticePageStyle {
    return dayPageStyle().apply {
        titleTextColor = 0xffd6e9ef.toInt()
        titleIconRes = R.drawable.elrozo__practice_explain_card_bg_huyan
        progressColorRes = R.color.elrozo_practice_explain_split_line_color_huyan
        emptyIconRes = R.drawable.elrozo_bg_zhezhao_huyan
    }
}

/**
 * This style is built from scratch, so a field added to the day builder must also be set here or
 * it keeps the object's default.
 */
private fun nightPageStyle(): PracticePageStyle {
    return PracticePageStyle().apply {
        titleTextColor = 0xff141d27.toInt()
        titleIconRes = R.drawable.elrozo__practice_explain_card_bg_night
        subtitleTextColor = R.color.sponsorship_text_n
        subtitleColorRes = PracticeOptionStyleFactory.getMainBackgroundColor()
        buttonTextColor = 0xff6b7c8d.toInt()
        buttonBackgroundColor = 0xff6a7580.toInt()
        bannerTextColor = 0xff1d232f.toInt()
        bannerIconRes = R.drawable.btn_question_share_interest_night
        // Color.parseColor parses the hex string at run time and throws IllegalArgumentException
        // if the string is malformed.
        bannerBackgroundColor = Color.parseColor("#64707B")
        progressColorRes = R.color.elrozo_practice_explain_split_line_color_night
        hintIconRes = R.drawable.practice_diff_star_n
        progressIconRes = R.drawable.explain_switch_image_n
        emptyIconRes = R.drawable.elrozo_bg_zhezhao_yejian
        errorIconRes = R.drawable.elrozo_explain_btn_vip_yejian
        successIconRes = R.drawable.elrozo_explain_btn_vip_yejian_share_open
        lockIconRes = R.drawable.jl_ic_stxj_viprenzheng_yejian
        arrowIconRes = R.raw.elrozo_explain_summary_vip_gif_yejian
    }
}
