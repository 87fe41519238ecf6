package com.solvino.qichebaojia.lib.app.common.car.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarOwnerPriceSummaryEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * Above the owner prices of a car: the lowest, average and highest bare price owners told, and
 * how many told.
 */
public class OwnerPriceSummaryLayout extends LinearLayout {
    private final TextView tvSummary;

    public OwnerPriceSummaryLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DimensionUtils.dip2px(15);
        setPadding(padding, padding, padding, padding);
        tvSummary = new TextView(context);
        addView(tvSummary);
    }

    public void update(CarOwnerPriceSummaryEntity summary, CarEntity car) {
        StringBuilder text = new StringBuilder();
        if (car != null && car.getName() != null) {
            text.append(car.getYear()).append(' ').append(car.getName()).append('\n');
        }
        text.append("最低 ").append(McbdUtils.formatPriceWithW(summary.getMinPrice()))
                .append("  平均 ").append(McbdUtils.formatPriceWithW(summary.getAveragePrice()))
                .append("  最高 ").append(McbdUtils.formatPriceWithW(summary.getMaxPrice()))
                .append('\n').append(summary.getCount()).append("位车主提供");
        tvSummary.setText(text);
    }
}
