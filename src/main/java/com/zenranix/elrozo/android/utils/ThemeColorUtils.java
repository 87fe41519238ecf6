/*
 * Resolves a color resource for a ThemeStyle by querying its ColorStateList with one custom state
 * attribute. All three public methods go through getColorForTheme, which builds a one-element
 * state set from the style and falls back to the list's default color when no item matches that
 * state.
 */
package com.zenranix.elrozo.android.utils;

import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

public class ThemeColorUtils {

    private ThemeColorUtils() {
    }

    public static void setTextColorForTheme(TextView textView, @ColorRes int colorId, ThemeStyle themeStyle) {
        textView.setTextColor(getColorForTheme(CallalinConfig.getContext().getResources().getColorStateList(colorId), themeStyle));
    }

    public static void setBackgroundColorForTheme(View view, @ColorRes int colorId, ThemeStyle themeStyle) {
        view.setBackgroundColor(getColorForTheme(CallalinConfig.getContext().getResources().getColorStateList(colorId), themeStyle));
    }

    public static int getThemeColor(@ColorRes int colorId, ThemeStyle themeStyle){
        return getColorForTheme(CallalinConfig.getContext().getResources().getColorStateList(colorId), themeStyle);
    }

    private static int getColorForTheme(ColorStateList colorStateList, ThemeStyle themeStyle) {
        int[] states = new int[1];
        // DAY_STYLE and HUYAN_STYLE get their own states. Any other style, including null, uses
        // the night state.
        if (themeStyle == ThemeStyle.DAY_STYLE) {
            states[0] = R.attr.state_day;
        } else if (themeStyle == ThemeStyle.HUYAN_STYLE) {
            states[0] = R.attr.state_huyan;
        } else {
            states[0] = R.attr.state_night;
        }
        // A plain color resource with no state items returns its single color, because the default
        // color is used when nothing matches.
        return colorStateList.getColorForState(states, colorStateList.getDefaultColor());
    }
}
