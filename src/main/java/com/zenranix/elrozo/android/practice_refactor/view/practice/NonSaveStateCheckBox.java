/*
 * A checkbox whose checked state is kept out of saved instance state, so a restore never changes
 * whether it is checked.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class NonSaveStateCheckBox extends AppCompatCheckBox {
    public NonSaveStateCheckBox(Context context) {
        super(context);
    }

    public NonSaveStateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonSaveStateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        boolean isChecked = isChecked();
        // Unchecking only around the super call makes the saved state record "unchecked". The real
        // value is set back afterwards, which fires any change listener twice when the box is
        // checked.
        setChecked(false);
        Parcelable parcelable = super.onSaveInstanceState();
        setChecked(isChecked);
        return parcelable;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Reapplies the value read before the restore, so whatever the parcel held is dropped.
        boolean isChecked = isChecked();
        super.onRestoreInstanceState(state);
        setChecked(isChecked);
    }

    @Override
    public void setFreezesText(boolean freezesText) {
    }

    @Override
    public boolean isSaveFromParentEnabled() {
        return false;
    }
}
