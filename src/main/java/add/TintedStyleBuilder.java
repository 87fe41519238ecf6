/*
 * Extends the base style values with a background drawable, a stroke drawable, a text resource id
 * and a background tint ColorStateList. The int values read 0 and the tint reads null until set,
 * and setters return this typed as TintedStyleBuilder for chaining.
 */
package add;

import android.content.res.ColorStateList;
import android.support.annotation.DrawableRes;

public class TintedStyleBuilder extends StyleBuilder {
    /**
     * Stays null unless setBackgroundTint is called, so readers of getBackgroundTint must accept
     * null.
     */
    private ColorStateList backgroundTint;
    private int backgroundRes;
    private int strokeRes;
    private int textRes;

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public TintedStyleBuilder setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public int getStrokeRes() {
        return strokeRes;
    }

    public TintedStyleBuilder setStrokeRes(@DrawableRes int strokeRes) {
        this.strokeRes = strokeRes;
        return this;
    }

    public ColorStateList getBackgroundTint() {
        return backgroundTint;
    }

    public TintedStyleBuilder setBackgroundTint(ColorStateList backgroundTint) {
        this.backgroundTint = backgroundTint;
        return this;
    }

    public int getTextRes() {
        return textRes;
    }

    public TintedStyleBuilder setTextRes(@DrawableRes int textRes) {
        this.textRes = textRes;
        return this;
    }
}
