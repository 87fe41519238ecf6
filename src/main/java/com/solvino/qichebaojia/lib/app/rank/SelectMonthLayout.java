/*
 * A month picker that shows a row of months, given as epoch-millisecond timestamps, and reports
 * the chosen one. Each month is shown as a localized year-month label. It is also reported in a
 * compact numeric form. setData fills the row, selects the first month and tells the listener at
 * once. Taps then move the selection.
 */
package com.solvino.qichebaojia.lib.app.rank;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 月份选择控件
 */
public class SelectMonthLayout extends FrameLayout {

    /**
     * Both patterns use the default locale; the year and month characters in the display pattern
     * are literal text.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    /**
     * Gives a four-digit year followed by a two-digit month, so month 3 of a year comes out as
     * that year with "03" appended.
     */
    private SimpleDateFormat callbackFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
    private HorizontalElementView<Long> hevMonth;
    private OnMonthSelectedListener onMonthSelectedListener;

    public SelectMonthLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectMonthLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.mcbd__sales_ranking_select_month_layout,
                this);

        setBackgroundColor(Color.WHITE);
        // A clickable view consumes touches, so taps on blank areas do not fall through to views
        // behind this panel.
        setClickable(true);

        hevMonth = (HorizontalElementView<Long>) findViewById(R.id.hev_month);
        hevMonth.setAdapter(new HorizontalElementView.HEMAdapter<Long>() {
            @Override
            public void getView(View v, Long item, int position) {
                int padding = DimensionUtils.dip2px(6.0F);
                v.setPadding(padding, padding, padding, padding);

                TextView tvName = (TextView) v.findViewById(R.id.tv_condition_select_car_item_name);
                if (tvName != null) {
                    tvName.setText(displayFormat.format(new Date(item)));
                }
                // The timestamp is stored as the tag, though unSelectAllPriceTag clears children
                // without reading it.
                v.setTag(item);
            }
        });
        hevMonth.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<Long>() {
            @Override
            public void onItemClick(View v, List<Long> items, Long item, int position) {
                boolean selected;
                // A new pick clears every month first, so only the tapped one stays selected.
                if (!v.isSelected()) {
                    unSelectAllPriceTag();
                    v.setSelected(true);
                    selected = true;
                } else {
                    // Tapping the selected month again reports selected=false and leaves it
                    // visually selected.
                    selected = false;
                }
                // Both strings are derived from the same timestamp, so they always describe the
                // same month.
                if (onMonthSelectedListener != null) {
                    onMonthSelectedListener.onMonthSelected(selected,
                            displayFormat.format(new Date(item)),
                            callbackFormat.format(new Date(item)));
                }
            }
        });
    }

    /**
     * The listener must be set before this call for the default first-month selection to be
     * reported.
     */
    public void setData(List<Long> data) {
        if (hevMonth != null) {
            hevMonth.setData(data);
            // Selecting the first child only when children exist avoids an index error on an empty
            // list.
            if (hevMonth.getChildCount() > 0) {
                hevMonth.getChildAt(0).setSelected(true);
                if (onMonthSelectedListener != null) {
                    // This guard protects data.get(0) when data is null or empty.
                    if (CollectionUtils.isNotEmpty(data)) {
                        onMonthSelectedListener.onMonthSelected(true, displayFormat.format(new Date(data.get(0))), callbackFormat.format(new Date(data.get(0))));
                    }
                }
            }
        }
    }

    public interface OnMonthSelectedListener {
        void onMonthSelected(boolean selected, String displayTransaction, String formTransaction);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener onMonthSelectedListener) {
        this.onMonthSelectedListener = onMonthSelectedListener;
    }

    /**
     * Clears the selected state of every month view.
     */
    private void unSelectAllPriceTag() {
        for (int i=0; i< hevMonth.getChildCount(); i++) {
            View childAt = hevMonth.getChildAt(i);
            if (childAt != null) {
                childAt.setSelected(false);
            }
        }
    }

}
