/*
 * Fills a horizontal header for one car model with a cover image, a year-prefixed name, a main
 * price with its unit view, a struck-through guide price, and either an image count or a
 * no-real-image label. init inflates the layout once and caches each child view, and update then
 * rewrites them all from a SerialEntity, a CarEntity, a price and a real-image flag, so it can be
 * called again for new data. Callers reach the PK button and the cover image through the two
 * getters.
 */
package com.solvino.qichebaojia.lib.app.common.car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * 车款详情 头部
 */
public class CarCoverHeaderLayout extends LinearLayout {

    ImageView ivCover;//封面
    TextView tvName;//名称
    TextView tvNoRealImage;//无实拍图
    TextView tvPrice;//当前价格
    View viewPriceUnit;//价格单位
    TextView tvGuidePrice;//指导价
    TextView tvImageCount;//图片数量
    TextView tvPk;//pk按钮

    public CarCoverHeaderLayout(Context context) {
        this(context, null);
    }

    public CarCoverHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // In the layout preview the padding is given as fixed pixels instead of going through
        // DimensionUtils; at runtime it is 12dp left and right and 14dp top and bottom, converted
        // to pixels.
        if (isInEditMode()) {
            setPadding(24, 28, 24, 28);
        } else {
            setPadding(DimensionUtils.dip2px(12.0F), DimensionUtils.dip2px(14.0F),
                    DimensionUtils.dip2px(12.0F), DimensionUtils.dip2px(14.0F));
        }

        // Attaching to this view makes the inflated children direct children of this LinearLayout,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_car_cover_header, this, true);
        ivCover = (ImageView) findViewById(R.id.iv_car_cover_header_cover);
        tvName = (TextView) findViewById(R.id.tv_car_cover_header_name);
        tvNoRealImage = (TextView) findViewById(R.id.tv_no_real_image);
        tvPrice = (TextView) findViewById(R.id.tv_car_cover_header_price);
        viewPriceUnit = findViewById(R.id.tv_car_cover_header_price_unit);
        tvGuidePrice = (TextView) findViewById(R.id.tv_car_cover_header_guide_price);
        tvImageCount = (TextView) findViewById(R.id.tv_car_cover_header_image_count);
        tvPk = (TextView) findViewById(R.id.tv_car_cover_header_pk);
        // setPaintFlags replaces the whole flag set, so the guide price is drawn with
        // strike-through and no other paint flags.
        tvGuidePrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @SuppressLint("SetTextI18n")
    public void update(SerialEntity serial, CarEntity car, long price, int imageCount, boolean hasRealImage) {
        // A null car returns before touching any view, so the header keeps whatever the previous
        // update put there.
        if (car == null) {
            return;
        }

        // With real images the car's own image is shown and the count is visible; otherwise the
        // serial's image and the no-real-image label are shown. setEnabled changes only this
        // header, not its children.
        if (hasRealImage) {
            ImageUtils.displayImage(ivCover, car.getImageUrl());
            tvImageCount.setVisibility(VISIBLE);
            tvNoRealImage.setVisibility(GONE);
            setEnabled(true);
        } else {
            ImageUtils.displayImage(ivCover, serial.getImageUrl());
            tvImageCount.setVisibility(GONE);
            tvNoRealImage.setVisibility(VISIBLE);
            setEnabled(false);
        }
        // For example, year 2018 and name "X" give "2018款 X".
        tvName.setText(car.getYear() + "款 " + car.getName());
        // The count is written even when its view is hidden.
        tvImageCount.setText(String.valueOf(imageCount));

        long guidePrice = car.getPrice();
        // A positive price becomes the main price, and a positive guide price moves to the
        // struck-through line with "万" appended. With price 0 and a positive guide price, the
        // guide price becomes the main price and the struck-through line is cleared.
        if (price > 0) {
            tvPrice.setText(McbdUtils.formatPriceWithOutW(price, 0.0));
            viewPriceUnit.setVisibility(VISIBLE);
            if (guidePrice > 0) {
                tvGuidePrice.setText(McbdUtils.formatPriceWithOutW(guidePrice, 0.0) + "万");
            } else {
                tvGuidePrice.setText(null);
            }
        } else {
            if (guidePrice > 0) {
                tvPrice.setText(McbdUtils.formatPriceWithOutW(guidePrice, 0.0));
                viewPriceUnit.setVisibility(VISIBLE);
                tvGuidePrice.setText(null);
            } else {
                // With neither price positive, the unit view is hidden and the main text depends
                // on the car's sale status.
                viewPriceUnit.setVisibility(GONE);
                tvGuidePrice.setText(null);
                // Sale statuses other than 1 or 2 leave tvPrice empty.
                tvPrice.setText(null);
                if (car.getSaleStatus() == 1) {
                    tvPrice.setText("即将上市");
                } else if (car.getSaleStatus() == 2) {
                    tvPrice.setText("暂无报价");
                }
            }
        }
    }

    public TextView getTvPk() {
        return tvPk;
    }

    public ImageView getIvCover() {
        return ivCover;
    }
}
