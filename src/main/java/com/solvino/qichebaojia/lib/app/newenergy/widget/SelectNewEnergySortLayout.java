/*
 * A white vertical panel offering four sort choices, of which exactly one is marked at a time.
 * Marking sets the chosen container selected and puts a check drawable on the right of its first
 * child TextView, clearing both from the previous choice. The brand choice is marked at
 * construction without notifying anyone. Later taps mark the tapped choice and report a code from
 * 1 to 4 together with that choice's label text.
 */
package com.solvino.qichebaojia.lib.app.newenergy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 新能源-选择排序视图
 */
public class SelectNewEnergySortLayout extends LinearLayout implements View.OnClickListener {

    /**
     * May stay null; taps then only change the marking.
     */
    private OnSortSelectedListener onSortSelectedListener;

    public interface OnSortSelectedListener {
        /**
         * sortOption is 1 for brand, 2 for price down, 3 for price up and 4 for endurance mileage;
         * option is the text of the container's first child TextView, or null if it has none.
         */
        void onSortSelected(int sortOption, String option);
    }

    public SelectNewEnergySortLayout(Context context) {
        this(context, null);
    }

    public SelectNewEnergySortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSortSelectedListener(OnSortSelectedListener onSortSelectedListener) {
        this.onSortSelectedListener = onSortSelectedListener;
    }

    ViewGroup layoutBrand;
    ViewGroup layoutPriceDown;
    ViewGroup layoutPriceUp;
    ViewGroup layoutEnduranceMileage;
    /**
     * The currently marked container, null only until init makes its first selectItem call.
     */
    ViewGroup layoutSelected;

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setFocusable(true);
        // Being clickable makes the panel take touches on its own blank area.
        setClickable(true);

        // 15dp padding on the left, top and right sides and 20dp at the bottom, converted to
        // pixels.
        int padding = DimensionUtils.dip2px(15.0F);
        int bottomPadding = DimensionUtils.dip2px(20.0F);
        setPadding(padding, padding, padding, bottomPadding);

        // Attaching to this view puts the layout's children inside the panel, so the findViewById
        // calls below must come after this.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_new_energy_select_sort, this, true);

        layoutBrand = (ViewGroup) findViewById(R.id.layout_new_energy_sort_brand);
        layoutPriceDown = (ViewGroup) findViewById(R.id.layout_new_energy_sort_price_down);
        layoutPriceUp = (ViewGroup) findViewById(R.id.layout_new_energy_sort_price_up);
        layoutEnduranceMileage = (ViewGroup) findViewById(R.id.layout_new_energy_sort_endurance_mileage);

        layoutBrand.setOnClickListener(this);
        layoutPriceDown.setOnClickListener(this);
        layoutPriceUp.setOnClickListener(this);
        layoutEnduranceMileage.setOnClickListener(this);

        // Brand starts marked with callback false, so the listener hears only user taps; no
        // listener can be set yet anyway.
        selectItem(layoutBrand, false);
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the four containers, so v is always one of them,
        // which the ViewGroup casts in selectItem rely on.
        selectItem(v, true);
    }

    private void selectItem(View v, boolean callback) {
        // Unmarks the previous choice before marking the new one, so only one check drawable
        // shows.
        if (layoutSelected != null) {
            layoutSelected.setSelected(false);
            if (layoutSelected.getChildCount() > 0 && layoutSelected.getChildAt(0) instanceof TextView) {
                ((TextView) layoutSelected.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        layoutSelected = (ViewGroup) v;
        layoutSelected.setSelected(true);
        if (layoutSelected.getChildCount() > 0 && layoutSelected.getChildAt(0) instanceof TextView) {
            ((TextView) layoutSelected.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__xuanzhonggou, 0);
        }

        // With callback false, as in init, only the marking changes.
        if (callback) {
            if (onSortSelectedListener != null) {
                String option = null;
                ViewGroup layoutContainer = (ViewGroup) v;
                if (layoutContainer.getChildCount() > 0
                        && layoutContainer.getChildAt(0) instanceof TextView) {
                    option = ((TextView) layoutContainer.getChildAt(0)).getText().toString();
                }
                // Matches by identity against the four fields; tapping the price-up container, for
                // example, reports 3 with its label.
                if (v == layoutBrand) {
                    onSortSelectedListener.onSortSelected(1, option);
                } else if (v == layoutPriceDown) {
                    onSortSelectedListener.onSortSelected(2, option);
                } else if (v == layoutPriceUp) {
                    onSortSelectedListener.onSortSelected(3, option);
                } else if (v == layoutEnduranceMileage) {
                    onSortSelectedListener.onSortSelected(4, option);
                }
            }
        }
    }
}
