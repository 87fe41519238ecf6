package com.solvino.qichebaojia.lib.app.dna.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The dots under the DNA test steps, one for each step, the current one filled.
 */
public class DnaCirclePageIndicator extends CirclePageIndicator {

    public DnaCirclePageIndicator(Context context) {
        super(context);
    }

    public DnaCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        invalidate();
    }
}
