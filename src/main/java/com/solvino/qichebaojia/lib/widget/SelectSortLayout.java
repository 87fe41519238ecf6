/*
 * Shows three sort options and keeps one of them in the selected state. A tap moves the selection
 * and reports a numeric sort code plus the option's label text to OnSortSelectedListener. The
 * volume option is selected at construction without notifying anyone.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;

public class SelectSortLayout extends LinearLayout implements View.OnClickListener {

    TextView tvVolume;
    TextView tvAmplitude;
    TextView tvPrice;

    public SelectSortLayout(Context context) {
        this(context, null);
    }

    public SelectSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        // Padding is 15 dp on the left, top and right and 20 dp at the bottom, converted to
        // pixels.
        setPadding(DimensionUtils.dip2px(15), DimensionUtils.dip2px(15), DimensionUtils.dip2px(15), DimensionUtils.dip2px(20));
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_select_sort, this, true);
        tvVolume = (TextView) findViewById(R.id.tv_select_sort_volume);
        tvAmplitude = (TextView) findViewById(R.id.tv_select_sort_amplitude);
        tvPrice = (TextView) findViewById(R.id.tv_select_sort_price);
        tvVolume.setOnClickListener(this);
        tvAmplitude.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        // click is false here, so this default selection does not reach the listener, which has
        // not been set yet anyway.
        selectItem(tvVolume, false);
    }

    public interface OnSortSelectedListener {
        void onSortSelected(int sort, String name);
    }

    private OnSortSelectedListener onSortSelectedListener;

    public void setOnSortSelectedListener(OnSortSelectedListener onSortSelectedListener) {
        this.onSortSelectedListener = onSortSelectedListener;
    }

    @Override
    public void onClick(View v) {
        selectItem(v, true);
    }

    /**
     * The option currently in the selected state; it is null only before init's first selectItem
     * call.
     */
    View layoutSelected;

    /**
     * Deselects the previous option before selecting v, so one option stays selected. The listener
     * is called only for real taps.
     */
    private void selectItem(View v, boolean click) {
        if (layoutSelected != null) layoutSelected.setSelected(false);
        layoutSelected = v;
        layoutSelected.setSelected(true);
        if (click && onSortSelectedListener != null) {

            String name;
            if (v instanceof TextView)
                name = ((TextView) v).getText().toString();
            else
                name = null;

            // Sort codes are volume 1, amplitude 0 and price 2; any other view gets the selection
            // but no callback.
            if (v == tvVolume) {
                onSortSelectedListener.onSortSelected(1, name);
            } else if (v == tvAmplitude) {
                onSortSelectedListener.onSortSelected(0, name);
            } else if (v == tvPrice) {
                onSortSelectedListener.onSortSelected(2, name);
            }
        }
    }

}
