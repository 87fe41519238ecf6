/*
 * A price-range picker that fills one row with an "all" range followed by the shared price
 * conditions. The "all" range is selected at construction, with no callback. Tapping a range makes
 * it the only selected one and reports it, and tapping the selected range again reports
 * deselection.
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

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectionCarConditions;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.util.ArrayList;
import java.util.List;

public class SelectPriceLayout extends FrameLayout {

    private HorizontalElementView<PriceRange> hevPrice;
    private OnPriceSelectedListener onPriceSelectedListener;

    public SelectPriceLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SelectPriceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.mcbd__sales_ranking_select_price_layout,
                this);

        setBackgroundColor(Color.WHITE);
        // Being clickable lets the white panel consume taps on its blank areas instead of passing
        // them through to views behind it.
        setClickable(true);

        hevPrice = (HorizontalElementView<PriceRange>) findViewById(R.id.hev_price);
        hevPrice.setAdapter(new HorizontalElementView.HEMAdapter<PriceRange>() {
            @Override
            public void getView(View v, PriceRange item, int position) {
                int padding = DimensionUtils.dip2px(6.0F);
                v.setPadding(padding, padding, padding, padding);

                TextView tvName = (TextView) v.findViewById(R.id.tv_condition_select_car_item_name);
                if (tvName != null) {
                    // The label comes from PriceRange.toString(), so the range's own text format
                    // decides what is shown.
                    tvName.setText(item.toString());
                }
                // Storing the range as the tag links the view back to its data.
                v.setTag(item);
            }
        });
        hevPrice.setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<PriceRange>() {
            @Override
            public void onItemClick(View v, List<PriceRange> items, PriceRange item, int position) {
                boolean selected;
                // Only an unselected range clears the others and becomes selected; a repeat tap
                // reports false and keeps the view selected.
                if (!v.isSelected()) {
                    unSelectAllPriceTag();
                    v.setSelected(true);
                    selected = true;
                } else {
                    selected = false;
                }
                if (onPriceSelectedListener != null) {
                    onPriceSelectedListener.onPriceSelected(selected, item);
                }
            }
        });

        // The capacity fits exactly the "all" entry plus every shared price condition.
        List<PriceRange> priceRanges = new ArrayList<>(1 + ConditionSelectionCarConditions.CONDITION_PRICE.size());
        priceRanges.add(PriceRange.ALL);
        priceRanges.addAll(ConditionSelectionCarConditions.CONDITION_PRICE);
        hevPrice.setData(priceRanges);
        // Child 0 is the ALL entry added first, so the initial state is no price filter; no
        // listener exists yet to be told.
        hevPrice.getChildAt(0).setSelected(true);
    }

    public interface OnPriceSelectedListener {
        void onPriceSelected(boolean selected, PriceRange priceRange);
    }

    public void setOnPriceSelectedListener(OnPriceSelectedListener onPriceSelectedListener) {
        this.onPriceSelectedListener = onPriceSelectedListener;
    }

    private void unSelectAllPriceTag() {
        for (int i=0; i< hevPrice.getChildCount(); i++) {
            View childAt = hevPrice.getChildAt(i);
            if (childAt != null) {
                childAt.setSelected(false);
            }
        }
    }

}
