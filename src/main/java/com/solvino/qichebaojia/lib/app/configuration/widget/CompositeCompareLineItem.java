package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 综合对比中的一行：左值、按比例分开的左右条、右值
 */
public class CompositeCompareLineItem extends LinearLayout {
    private TextView tvLeft;
    private TextView tvRight;
    private View barLeft;
    private View barRight;

    public CompositeCompareLineItem(Context context) {
        this(context, null);
    }

    public CompositeCompareLineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvLeft = new TextView(context);
        addView(tvLeft);
        LinearLayout bar = new LinearLayout(context);
        barLeft = new View(context);
        barLeft.setBackgroundColor(Color.parseColor("#FF5A5F"));
        barRight = new View(context);
        barRight.setBackgroundColor(Color.parseColor("#2F8CFF"));
        bar.addView(barLeft, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bar.addView(barRight, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        int barHeight = (int) (4 * getResources().getDisplayMetrics().density);
        LayoutParams barParams = new LayoutParams(0, barHeight, 1);
        barParams.leftMargin = barParams.rightMargin = barHeight * 2;
        addView(bar, barParams);
        tvRight = new TextView(context);
        addView(tvRight);
    }

    public void setData(String left, String right, float leftPercent) {
        setData(left, right, leftPercent, false);
    }

    /**
     * @param leftPercent   左条所占比例（0~1）
     * @param smallerBetter 数值小者为优：占满条的一侧加粗
     */
    public void setData(String left, String right, float leftPercent, boolean smallerBetter) {
        tvLeft.setText(left);
        tvRight.setText(right);
        ((LayoutParams) barLeft.getLayoutParams()).weight = leftPercent;
        ((LayoutParams) barRight.getLayoutParams()).weight = 1 - leftPercent;
        barLeft.requestLayout();
        tvLeft.setTypeface(null, smallerBetter && leftPercent >= 1 ? Typeface.BOLD : Typeface.NORMAL);
        tvRight.setTypeface(null, smallerBetter && leftPercent <= 0 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
