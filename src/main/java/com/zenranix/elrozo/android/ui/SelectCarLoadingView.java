package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-screen loading content shown while the chosen car and subject are being saved.
 */
public class SelectCarLoadingView extends LinearLayout {
    public SelectCarLoadingView(Context context) {
        this(context, null);
    }

    public SelectCarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在切换题库...");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text);
    }
}
