package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

/**
 * A section's header on the serial page: its title on the left, a subtitle (such as "更多") on the
 * right.
 */
public class SectionHeaderView2 extends LinearLayout {
    private final TextView sectionTitle;
    private final TextView sectionSubtitle;

    public SectionHeaderView2(Context context) {
        this(context, null);
    }

    public SectionHeaderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimensionUtils.dip2px(15);
        setPadding(padding, padding / 2, padding, padding / 2);
        sectionTitle = new TextView(context);
        sectionTitle.setTextSize(17);
        addView(sectionTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sectionSubtitle = new TextView(context);
        addView(sectionSubtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getSectionTitle() {
        return sectionTitle;
    }

    public TextView getSectionSubtitle() {
        return sectionSubtitle;
    }
}
