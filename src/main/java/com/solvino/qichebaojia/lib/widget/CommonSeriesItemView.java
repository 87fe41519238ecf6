package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.utils.ImageUtils;

/**
 * A row of a serial list: its rank, logo, name and price, with a part of its own on the right
 * that the list inflates from a layout.
 */
public class CommonSeriesItemView extends LinearLayout {
    private final TextView tvRank;
    private final ImageView ivLogo;
    private final TextView tvName;
    private final TextView tvPrice;

    public CommonSeriesItemView(Context context) {
        this(context, null);
    }

    public CommonSeriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimensionUtils.dip2px(12);
        setPadding(padding, padding, padding, padding);
        tvRank = new TextView(context);
        tvRank.setMinWidth(DimensionUtils.dip2px(24));
        addView(tvRank);
        ivLogo = new ImageView(context);
        addView(ivLogo, new LayoutParams(DimensionUtils.dip2px(60), DimensionUtils.dip2px(40)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        tvName = new TextView(context);
        tvPrice = new TextView(context);
        texts.addView(tvName);
        texts.addView(tvPrice);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setExtraLayout(@LayoutRes int layout) {
        LayoutInflater.from(getContext()).inflate(layout, this, true);
    }

    public void update(String logoUrl, int rank, String name, String price) {
        tvRank.setText(String.valueOf(rank));
        ImageUtils.displayImage(ivLogo, logoUrl);
        tvName.setText(name);
        tvPrice.setText(price);
    }
}
