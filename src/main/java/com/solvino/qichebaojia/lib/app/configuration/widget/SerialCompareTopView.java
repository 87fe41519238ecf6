/*
 * Renders a larger comparison header showing up to two car series side by side: logo, name, price
 * range, stop-sale label and three rank texts per side. Views are inflated and cached once in the
 * constructor. updateViewAndData pairs each SerialEntity with the CompareItemListBean at the same
 * index: index 0 feeds the left side and index 1 feeds the right. With one series the right side
 * turns into a faded add-vehicle placeholder that forwards taps to OnSerialTopClickListener, and
 * getCalculateView hands callers the left data container.
 */
package com.solvino.qichebaojia.lib.app.configuration.widget;

import android.content.Context;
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
import com.solvino.qichebaojia.lib.model.entity.SerialCompareEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdSpannableStringBuilder;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class SerialCompareTopView extends LinearLayout {

    private View layoutLeftView;
    private ImageView ivLeftCar;
    private TextView tvLeftCarName;
    private View layoutLeftData;
    private View tvLeftStopSale;

    private TextView tvLeftPrice;

    private TextView tvLeftHotRank;

    private TextView tvLeftMouthRank;

    private TextView tvLeftPopularRank;


    private View layoutRightView;
    private ImageView ivRightCar;
    private View tvRightStopSale;
    private TextView tvRightCarName;
    private View layoutRightData;

    private TextView tvRightPrice;

    private ImageView ivRightAddSerial;


    private TextView tvRightHotRank;

    private TextView tvRightMouthRank;

    private TextView tvRightPopularRank;
    /**
     * Looked up when the placeholder is tapped, so a listener set after updateViewAndData is still
     * used; while it is null the tap is a no-op.
     */
    private OnSerialTopClickListener clickListener;


    public interface OnSerialTopClickListener {
        void onSerialTopClick();
    }

    public SerialCompareTopView(@NonNull Context context) {
        this(context, null);
    }


    public SerialCompareTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        // Horizontal, so the children inflated from the layout are laid out in a row rather than
        // stacked.
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__serial_compare_top_layout, this, true);

        layoutLeftView = findViewById(R.id.layout_left_view);
        ivLeftCar = findViewById(R.id.iv_left_car);
        tvLeftStopSale = findViewById(R.id.tv_left_stop_sale);
        tvLeftCarName = findViewById(R.id.tv_left_car_name);
        layoutLeftData = findViewById(R.id.layout_left_data);
        tvLeftPrice = findViewById(R.id.tv_left_price);
        tvLeftHotRank = findViewById(R.id.tv_left_hot_rank);
        tvLeftMouthRank = findViewById(R.id.tv_left_mouth_rank);
        tvLeftPopularRank = findViewById(R.id.tv_left_popular_rank);

        layoutRightView = findViewById(R.id.layout_right_view);
        ivRightCar = findViewById(R.id.iv_right_car);
        tvRightStopSale = findViewById(R.id.tv_right_stop_sale);
        tvRightCarName = findViewById(R.id.tv_right_car_name);
        layoutRightData = findViewById(R.id.layout_right_data);
        tvRightPrice = findViewById(R.id.tv_right_price);
        tvRightHotRank = findViewById(R.id.tv_right_hot_rank);
        tvRightMouthRank = findViewById(R.id.tv_right_mouth_rank);
        tvRightPopularRank = findViewById(R.id.tv_right_popular_rank);
        ivRightAddSerial = findViewById(R.id.iv_right_add_serial);

    }

    /**
     * Both lists must hold at least one entry. compareItemListBeans needs a second entry only when
     * serialEntities has two, since index 1 is read only in the right-slot branch. Rank texts are
     * matched to series purely by list position.
     */
    public void updateViewAndData(final List<SerialEntity> serialEntities, final List<SerialCompareEntity.CompareItemListBean> compareItemListBeans) {
        final SerialEntity serialEntity = serialEntities.get(0);
        ImageUtils.displayImage(ivLeftCar, serialEntity.getLogoUrl());
        tvLeftCarName.setText(serialEntity.getName());
        // 左边价格
        if (serialEntity.getMinPrice() <= 0 && serialEntity.getMaxPrice() <= 0) {
            tvLeftPrice.setText("暂无报价");
            tvLeftPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        } else {
            // Formatted prices use 20sp digits with a 14sp unit suffix, larger than the 16sp
            // placeholder. Only both bounds being non-positive selects the placeholder, so min 0
            // with max 8 still lands here.
            tvLeftPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            McbdSpannableStringBuilder builder = new McbdSpannableStringBuilder();
            builder.appendFontText(McbdUtils.formatPriceWithOutW(serialEntity.getMinPrice(), serialEntity.getMaxPrice()), getContext(), R.font.din_condensed_bold);
            builder.appendAbsoluteSizeText("万", 14);
            tvLeftPrice.setText(builder);
        }

        // saleStatus 2 is the only value that shows the stop-sale label.
        if (serialEntity.getSaleStatus() == 2) {
            tvLeftStopSale.setVisibility(VISIBLE);
        } else {
            tvLeftStopSale.setVisibility(GONE);
        }

        // 左边数据
        tvLeftHotRank.setText(compareItemListBeans.get(0).getSalesRankInfo());
        // Index 0 of compareItemListBeans feeds the left ranks regardless of how many series are
        // passed.
        tvLeftMouthRank.setText(compareItemListBeans.get(0).getCommentRankInfo());
        tvLeftPopularRank.setText(compareItemListBeans.get(0).getPopularityRankInfo());
        layoutLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SerialDetailActivity.launch(getContext(), serialEntity, -1);
            }
        });

        // 右侧数据
        SerialEntity rightSerialEntity = null;
        // A single-entry list leaves the right entity null; entries past the second are never
        // shown.
        if (CollectionUtils.size(serialEntities) > 1) {
            rightSerialEntity = serialEntities.get(1);
        }
        if (rightSerialEntity == null) {
            // The placeholder shows the left logo faded to 0.2 under the add icon and overwrites
            // the name with fixed add-vehicle text. It also hides the data block, so prices or
            // ranks left from an earlier two-series call are not seen.
            ImageUtils.displayImage(ivRightCar, serialEntity.getLogoUrl());
            ivRightCar.setAlpha(0.2f);
            ivRightAddSerial.setVisibility(VISIBLE);

            layoutRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSerialTopClick();
                    }
                }
            });
            tvRightCarName.setText("添加车辆");
            layoutRightData.setVisibility(GONE);
            tvRightStopSale.setVisibility(GONE);

        } else {
            // Restores full opacity and swaps visibilities back, undoing any placeholder state
            // left by an earlier call.
            ivRightCar.setAlpha(1f);
            ivRightAddSerial.setVisibility(GONE);
            layoutRightData.setVisibility(VISIBLE);

            ImageUtils.displayImage(ivRightCar, rightSerialEntity.getLogoUrl());
            if (rightSerialEntity.getSaleStatus() == 2) {
                tvRightStopSale.setVisibility(VISIBLE);
            } else {
                tvRightStopSale.setVisibility(GONE);
            }
            tvRightCarName.setText(rightSerialEntity.getName());
            // 右边价格
            if (rightSerialEntity.getMinPrice() <= 0 && rightSerialEntity.getMaxPrice() <= 0) {
                tvRightPrice.setText("暂无报价");
                tvRightPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
                tvRightPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                McbdSpannableStringBuilder builder = new McbdSpannableStringBuilder();
                builder.appendFontText(McbdUtils.formatPriceWithOutW(rightSerialEntity.getMinPrice(), rightSerialEntity.getMaxPrice()), getContext(), R.font.din_condensed_bold);
                builder.appendAbsoluteSizeText("万", 14);
                tvRightPrice.setText(builder);
            }
            // 右边数据
            tvRightHotRank.setText(compareItemListBeans.get(1).getSalesRankInfo());
            // Reading index 1 here requires compareItemListBeans to hold a second entry whenever a
            // second series exists; otherwise get throws IndexOutOfBoundsException.
            tvRightMouthRank.setText(compareItemListBeans.get(1).getCommentRankInfo());
            tvRightPopularRank.setText(compareItemListBeans.get(1).getPopularityRankInfo());
            // Final copy so the anonymous listener can capture the right entity.
            final SerialEntity rightFinal = rightSerialEntity;
            layoutRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SerialDetailActivity.launch(getContext(), rightFinal, -1);
                }
            });
        }
    }

    public void setOnSerialTopClickListener(OnSerialTopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the left data container cached by initViews, the same instance on every call; this
     * class never changes its visibility.
     */
    public View getCalculateView() {
        return layoutLeftData;
    }

}
