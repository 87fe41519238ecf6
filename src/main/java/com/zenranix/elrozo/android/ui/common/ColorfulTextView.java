package com.zenranix.elrozo.android.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round index badge whose colour follows the row position through a fixed palette.
 */
public class ColorfulTextView extends TextView {
    private static final int[] COLORS = {0xFF1DACF9, 0xFF4CD964, 0xFFFF9500, 0xFFFF5E3A, 0xFF5856D6};

    private final GradientDrawable background = new GradientDrawable();

    public ColorfulTextView(Context context) {
        this(context, null);
    }

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        background.setColor(COLORS[0]);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setPosition(int position) {
        background.setColor(COLORS[Math.abs(position) % COLORS.length]);
    }
}
