package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal strip the condition labels scroll in.
 */
public class McbdHorizontalScrollView extends HorizontalScrollView {

    public McbdHorizontalScrollView(Context context) {
        super(context);
    }

    public McbdHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public McbdHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
