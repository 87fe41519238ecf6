/*
 * Adds a title resource id and a title text color int to the base style values, both 0 until set,
 * with setters returning this as TitleStyleBuilder for chaining.
 */
package add;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

public class TitleStyleBuilder extends StyleBuilder {
    private int titleRes;
    private int titleTextColor;

    public int getTitleRes() {
        return titleRes;
    }

    public TitleStyleBuilder setTitleRes(@DrawableRes int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public TitleStyleBuilder setTitleTextColor(@ColorInt int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }
}
