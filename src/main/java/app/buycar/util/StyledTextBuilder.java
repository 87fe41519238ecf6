/*
 * A SpannableStringBuilder whose append methods return this subclass, so styled runs can be
 * chained. Each appendX helper records the current length, appends the text, and sets one span
 * over exactly the new range. A chain such as appendBold followed by appendColor therefore gives
 * each piece its own style.
 */
package app.buycar.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

public class StyledTextBuilder extends SpannableStringBuilder {
    /**
     * Routes the three-argument append through appendSpan, so the span covers just the appended
     * text and the chain keeps this type.
     */
    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        return appendSpan(text, what, flags);
    }

    @Override
    public StyledTextBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * The span covers from the old length to the new one: with "ab" already present, appending
     * "cd" marks 2 to 4.
     */
    public StyledTextBuilder appendSpan(CharSequence text, Object what, int flags) {
        int start = length();
        append(text);
        int end = length();
        setSpan(what, start, end, flags);
        return this;
    }

    public StyledTextBuilder appendSpan(CharSequence text, Object what) {
        int start = length();
        append(text);
        int end = length();
        setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 对text应用多个不同的span
     */
    public StyledTextBuilder appendSpans(CharSequence text, Object... spans) {
        // All the spans share the same range with flags 0, so a null or empty spans argument just
        // appends plain text.
        int start = length();
        append(text);
        int end = length();
        if (spans != null) {
            for (Object span : spans) {
                setSpan(span, start, end, 0);
            }
        }
        return this;
    }

    /**
     * @param color 格式为 #RRGGBB, 例如 "#FF4081"
     */
    public StyledTextBuilder appendColor(CharSequence text, String color) {
        // Color.parseColor throws IllegalArgumentException when the colour string cannot be
        // parsed.
        return appendSpan(text, new ForegroundColorSpan(Color.parseColor(color)));
    }

    public StyledTextBuilder appendColorInt(CharSequence text, @ColorInt int color) {
        return appendSpan(text, new ForegroundColorSpan(color));
    }

    public StyledTextBuilder appendColorResource(CharSequence text,Context context, @ColorRes int resId) {
        int colorInt = ContextCompat.getColor(context, resId);
        return appendSpan(text, new ForegroundColorSpan(colorInt));
    }

    //dp
    public StyledTextBuilder appendTextSize(CharSequence text, int size) {
        // The true flag makes the size dip-based, so 14 means 14dp.
        return appendSpan(text, new AbsoluteSizeSpan(size, true));
    }

    /**
     * The ImageSpan draws the image in place of the appended characters, so the text must not be
     * empty for the image to appear.
     */
    public StyledTextBuilder appendImage(CharSequence text,Context context, @DrawableRes int resId) {
        return appendSpan(text, new ImageSpan(context, resId));
    }

    public StyledTextBuilder appendBold(CharSequence text) {
        return appendSpan(text, new StyleSpan(Typeface.BOLD));
    }

    public StyledTextBuilder appendStrikethrough(CharSequence text) {
        return appendSpan(text, new StrikethroughSpan());
    }
}
