package com.solvino.qichebaojia.lib.widget.drawable;

import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;

/**
 * A gradient background whose corner radius can be read back and animated ("cornerRadius").
 */
public class CornerGradientDrawable extends DrawableWrapper {
    private float cornerRadius;

    public CornerGradientDrawable(GradientDrawable drawable) {
        super(drawable);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        ((GradientDrawable) getDrawable()).setCornerRadius(cornerRadius);
        invalidateSelf();
    }
}
