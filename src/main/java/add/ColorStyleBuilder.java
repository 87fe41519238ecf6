/*
 * Adds a text color int and shadow and ripple drawable resource ids to the StyleBuilder values,
 * each 0 until set. Its setters return this, but inherited setters return StyleBuilder, so call
 * these first in a chain, e.g. setTextColor(c).setIconRes(r).
 */
package add;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

public class ColorStyleBuilder extends StyleBuilder {
    private int textColor;
    private int shadowRes;
    private int rippleRes;

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    public ColorStyleBuilder setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getShadowRes() {
        return shadowRes;
    }

    public ColorStyleBuilder setShadowRes(@DrawableRes int shadowRes) {
        this.shadowRes = shadowRes;
        return this;
    }

    public int getRippleRes() {
        return rippleRes;
    }

    public ColorStyleBuilder setRippleRes(@DrawableRes int rippleRes) {
        this.rippleRes = rippleRes;
        return this;
    }
}
