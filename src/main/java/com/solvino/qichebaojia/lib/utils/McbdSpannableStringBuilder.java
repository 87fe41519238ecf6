/*
 * Extends SpannableStringBuilder so that styled text can be built in one chain: each append
 * variant returns this builder and applies its span or spans to exactly the text it just added.
 * The styling helpers each create one span and route it through the single-span append, which uses
 * SPAN_EXCLUSIVE_EXCLUSIVE.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FontRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

public class McbdSpannableStringBuilder
        extends SpannableStringBuilder {

    @Override
    public McbdSpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Override
    public McbdSpannableStringBuilder append(CharSequence text, Object what, int flags) {
        // The start is taken before appending so that the span covers only the new text; with "ab"
        // already present, appending "cd" spans 2 to 4.
        int w = length();
        append(text);
        setSpan(what, w, length(), flags);
        return this;
    }

    public McbdSpannableStringBuilder append(CharSequence text, Object what) {
        // Exclusive on both ends, so text later inserted at either edge does not take on the
        // style.
        return append(text, what, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * All spans share the new text's range and use flags 0. A call with a single span object picks
     * the two-argument overload instead of this one.
     */
    public McbdSpannableStringBuilder append(CharSequence text, Object... whats) {
        int w = length();
        append(text);
        for (Object what : whats) {
            setSpan(what, w, length(), 0);
        }
        return this;
    }

    public McbdSpannableStringBuilder appendColorText(CharSequence text, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "FF0000" without the leading #.
        return append(text, new ForegroundColorSpan(Color.parseColor(color)));
    }

    public McbdSpannableStringBuilder appendColorText(CharSequence text, @ColorInt int color) {
        return append(text, new ForegroundColorSpan(color));
    }

    public McbdSpannableStringBuilder appendColorText(CharSequence text, Context context, @ColorRes int color) {
        int colorCode = ContextCompat.getColor(context, color);
        return append(text, new ForegroundColorSpan(colorCode));
    }

    public McbdSpannableStringBuilder appendFontText(CharSequence text, Context context, @FontRes int font) {
        return append(text, new CustomTypefaceSpan(ResourcesCompat.getFont(context, font)));
    }

    public McbdSpannableStringBuilder appendAbsoluteSizeText(CharSequence text, int size) {
        // Passing true makes the size device-independent pixels rather than raw pixels.
        return append(text, new AbsoluteSizeSpan(size, true));
    }

    public McbdSpannableStringBuilder appendImage(CharSequence text, Context context, @DrawableRes int drawable) {
        return append(text, new ImageSpan(context, drawable));
    }

    /**
     * 加粗
     */
    public McbdSpannableStringBuilder appendBoldText(CharSequence text) {
        return append(text, new StyleSpan(Typeface.BOLD));
    }

    /**
     * 添加删除线
     */
    public McbdSpannableStringBuilder appendStikeStokeText(CharSequence text) {
        return append(text, new StrikethroughSpan());
    }
}
