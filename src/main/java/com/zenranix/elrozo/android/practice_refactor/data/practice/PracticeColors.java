/*
 * Holds two color ints, one for the normal state and one for the selected state. Each setter
 * returns this, so both colors can be set in one chained expression.
 */
package com.zenranix.elrozo.android.practice_refactor.data.practice;

import android.support.annotation.ColorInt;

public class PracticeColors {
    @ColorInt
    private int normalColor;
    @ColorInt
    private int selectedColor;

    public int getNormalColor() {
        return normalColor;
    }

    public PracticeColors setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public PracticeColors setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }
}
