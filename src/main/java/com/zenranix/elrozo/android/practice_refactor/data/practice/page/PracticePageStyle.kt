/*
 * Groups the colors and drawables that theme one practice page. Every field starts at 0, which
 * names no resource.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice.page

import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes

class PracticePageStyle {
    @ColorInt
    var titleTextColor: Int = 0
    @DrawableRes
    var titleIconRes: Int = 0
    /**
     * Unlike titleTextColor, this is a color resource id that must be resolved through Resources
     * before use, not an ARGB value.
     */
    @ColorRes
    var subtitleTextColor: Int = 0
    @ColorRes
    var subtitleColorRes: Int = 0
    @ColorInt
    var buttonTextColor: Int = 0
    @ColorInt
    var buttonBackgroundColor: Int = 0
    @ColorInt
    var bannerTextColor: Int = 0
    @DrawableRes
    var bannerIconRes: Int = 0
    @ColorInt
    var bannerBackgroundColor: Int = 0
    @DrawableRes
    var progressIconRes: Int = 0
    @ColorRes
    var progressColorRes: Int = 0
    @DrawableRes
    var hintIconRes: Int = 0
    @DrawableRes
    var emptyIconRes: Int = 0
    @DrawableRes
    var errorIconRes: Int = 0
    @DrawableRes
    var successIconRes: Int = 0
    @DrawableRes
    var lockIconRes: Int = 0
    @DrawableRes
    var arrowIconRes: Int = 0
}
