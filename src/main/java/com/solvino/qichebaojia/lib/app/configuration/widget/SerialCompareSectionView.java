package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

/**
 * One section of the serial comparison: a title over rows of label, left serial's value and
 * right serial's value.
 */
public abstract class SerialCompareSectionView extends LinearLayout {
    protected UserBehaviorStatProviderA statProvider;

    public SerialCompareSectionView(Context context) {
        this(context, null);
    }

    public SerialCompareSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DimensionUtils.dip2px(15);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setStatProvider(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    /** Drops the rows shown before and puts up the title. */
    protected void reset(String title) {
        removeAllViews();
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText(title);
        tvTitle.setTextSize(16);
        addView(tvTitle);
    }

    protected void addRow(String label, String left, String right) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        String[] texts = {left, label, right};
        for (String text : texts) {
            TextView cell = new TextView(getContext());
            cell.setText(text);
            cell.setGravity(Gravity.CENTER);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row);
    }

}
