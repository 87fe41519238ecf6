/*
 * Renders a compact two-slot strip comparing up to two car series, left and right, by logo, name,
 * price range and stop-sale label. The constructors inflate a fixed layout and cache its child
 * views once. updateViewAndData then fills them from a list whose first entry feeds the left slot
 * and whose optional second entry feeds the right. With only one series, the right slot becomes a
 * faded add placeholder whose tap is forwarded to OnSerialStickyClickListener. That listener can
 * be registered before or after the update because it is read at tap time.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class SerialCompareStickyView extends LinearLayout {

    private View layoutLeft;
    private ImageView ivLeftCar;
    private TextView tvLeftCarName;
    private TextView tvLeftStopSale;
    private TextView tvLeftCarPrice;

    private View layoutRight;
    private ImageView ivRightCar;
    private ImageView ivRightAddSerial;
    private TextView tvRightStopSale;
    private TextView tvRightCarName;
    private TextView tvRightCarPrice;


    private View leftCarData;
    private TextView tvAddSerial;
    /**
     * Read inside the right-slot click handler when the tap happens, not when updateViewAndData
     * runs, so setting it later still takes effect; while it is null the tap does nothing.
     */
    private OnSerialStickyClickListener clickListener;
    private View leftAlphaView;

    /**
     * Callback for a tap on the empty right slot; it passes no arguments, so the receiver must
     * already know which series are shown.
     */
    public interface OnSerialStickyClickListener {
        void onSerialStickyClick();
    }


    public SerialCompareStickyView(@NonNull Context context) {
        // Delegates with null attributes so construction from code and from XML both reach
        // initViews through the two-argument constructor.
        this(context, null);
    }

    public SerialCompareStickyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        setOrientation(VERTICAL);
        // A fully transparent background lets whatever lies behind this view show through wherever
        // the inflated layout does not paint.
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        // attachToRoot true makes the layout's views children of this LinearLayout, which is why
        // the findViewById calls below can search this view directly.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__serial_compare_sticky_layout, this, true);

        layoutLeft = findViewById(R.id.layout_left);
        ivLeftCar = findViewById(R.id.iv_left_car);
        tvLeftStopSale = findViewById(R.id.tv_left_stop_sale);
        tvLeftCarName = findViewById(R.id.tv_left_car_name);
        tvLeftCarPrice = findViewById(R.id.tv_left_car_price);

        layoutRight = findViewById(R.id.layout_right);
        leftAlphaView = findViewById(R.id.leftAlphaView);
        ivRightCar = findViewById(R.id.iv_right_car);
        ivRightAddSerial = findViewById(R.id.iv_right_add_serial);
        tvRightStopSale = findViewById(R.id.tv_right_stop_sale);
        tvRightCarName = findViewById(R.id.tv_right_car_name);
        tvRightCarPrice = findViewById(R.id.tv_right_car_price);


        leftCarData = findViewById(R.id.left_car_data);
        tvAddSerial = findViewById(R.id.tv_add_serial);

    }


    /**
     * Needs at least one entry, since get(0) on an empty list throws IndexOutOfBoundsException.
     * Alpha, visibility and click listeners are set in both right-slot branches, so calling again
     * with a different list, for example two entries and then one, switches the slots without
     * leftover state.
     */
    public void updateViewAndData(final List<SerialEntity> serialEntities) {
        final SerialEntity serialEntity = serialEntities.get(0);
        ImageUtils.displayImage(ivLeftCar, serialEntity.getLogoUrl());
        tvLeftCarName.setText(serialEntity.getName());
        // The placeholder appears only when both bounds are non-positive; min 0 with max 12 still
        // takes the formatted branch. The placeholder uses 15sp, while a formatted price uses 16sp
        // digits with a 12sp unit suffix.
        if (serialEntity.getMinPrice() <= 0 && serialEntity.getMaxPrice() <= 0) {
            tvLeftCarPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            tvLeftCarPrice.setText("暂无报价");
        } else {
            tvLeftCarPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            McbdSpannableStringBuilder builder = new McbdSpannableStringBuilder();
            builder.appendFontText(McbdUtils.formatPriceWithOutW(serialEntity.getMinPrice(), serialEntity.getMaxPrice()), getContext(), R.font.din_condensed_bold);
            builder.appendAbsoluteSizeText("万", 12);
            tvLeftCarPrice.setText(builder);
        }

        // Only saleStatus 2 shows the stop-sale label; every other value hides it.
        if (serialEntity.getSaleStatus() == 2) {
            tvLeftStopSale.setVisibility(VISIBLE);
        } else {
            tvLeftStopSale.setVisibility(GONE);
        }

        // serialEntity is final, so the anonymous listener captures this call's entity; a later
        // call replaces the listener.
        layoutLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SerialDetailActivity.launch(getContext(), serialEntity, -1);
            }
        });

        SerialEntity rightSerialEntity = null;
        // A list of size 1 leaves rightSerialEntity null and selects the placeholder branch below;
        // entries beyond the second are ignored.
        if (CollectionUtils.size(serialEntities) > 1) {
            rightSerialEntity = serialEntities.get(1);
        }
        if (rightSerialEntity == null) {
            // The right slot reuses the left logo at 20% opacity as a ghost image behind the add
            // icon. The else branch resets alpha to 1, so an earlier placeholder state does not
            // leave a real logo faded.
            ImageUtils.displayImage(ivRightCar, serialEntity.getLogoUrl());
            ivRightCar.setAlpha(0.2f);
            layoutRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSerialStickyClick();
                    }
                }
            });

            ivRightAddSerial.setVisibility(VISIBLE);
            tvRightStopSale.setVisibility(GONE);
            leftCarData.setVisibility(GONE);
            tvAddSerial.setVisibility(VISIBLE);
        } else {
            ivRightCar.setAlpha(1f);
            ivRightAddSerial.setVisibility(GONE);
            leftCarData.setVisibility(VISIBLE);
            tvAddSerial.setVisibility(GONE);

            ImageUtils.displayImage(ivRightCar, rightSerialEntity.getLogoUrl());
            if (rightSerialEntity.getSaleStatus() == 2) {
                tvRightStopSale.setVisibility(VISIBLE);
            } else {
                tvRightStopSale.setVisibility(GONE);
            }
            tvRightCarName.setText(rightSerialEntity.getName());
            if (rightSerialEntity.getMinPrice() <= 0 && rightSerialEntity.getMaxPrice() <= 0) {
                tvRightCarPrice.setText("暂无报价");
                tvRightCarPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            } else {
                tvRightCarPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                McbdSpannableStringBuilder builder = new McbdSpannableStringBuilder();
                builder.appendFontText(McbdUtils.formatPriceWithOutW(rightSerialEntity.getMinPrice(), rightSerialEntity.getMaxPrice()), getContext(), R.font.din_condensed_bold);
                builder.appendAbsoluteSizeText("万", 12);
                tvRightCarPrice.setText(builder);
            }
            // Copied into a final local because the anonymous listener cannot capture
            // rightSerialEntity, which is reassigned after its declaration.
            final SerialEntity rightFinal = rightSerialEntity;
            layoutRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SerialDetailActivity.launch(getContext(), rightFinal, -1);
                }
            });
        }
    }

    public void setOnSerialStickyClickListener(OnSerialStickyClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
