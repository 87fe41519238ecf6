/*
 * Holds the icon drawable, color and label resource ids shared by the styled builders, and every
 * value is 0 until its setter runs. Each setter returns this typed as StyleBuilder, so after one
 * of them a chain can no longer reach subclass setters.
 */
package add;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class StyleBuilder{
    private int iconRes;
    private int colorRes;
    private int labelRes;

    public int getIconRes() {
        return iconRes;
    }

    public StyleBuilder setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public int getColorRes() {
        return colorRes;
    }

    public StyleBuilder setColorRes(@ColorRes int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public StyleBuilder setLabelRes(int labelRes) {
        this.labelRes = labelRes;
        return this;
    }
}
