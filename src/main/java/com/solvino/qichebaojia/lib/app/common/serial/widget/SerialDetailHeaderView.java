package com.solvino.qichebaojia.lib.app.common.serial.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;
import com.solvino.qichebaojia.lib.model.network.response.SerialDetailRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;

import java.lang.ref.WeakReference;

import navigation.UrlRouter;

/**
 * The top of a serial's page: its cover with the picture count, name and guide price, the down
 * payment offer and the row of entrances; the views of its layout follow below.
 */
public class SerialDetailHeaderView extends LinearLayout {
    private final ImageView ivCover;
    private final TextView tvCoverImageCount;
    private final TextView tvName;
    private final TextView tvPrice;
    private final TextView tvDownPayment;
    private final HorizontalElementView<EntranceEntity> hevEntrance;
    private final View commentDivider;
    private WeakReference<UserBehaviorStatProviderA> statProvider;

    public SerialDetailHeaderView(Context context) {
        this(context, null);
    }

    public SerialDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DimensionUtils.dip2px(12);

        FrameLayout cover = new FrameLayout(context);
        ivCover = new ImageView(context);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.addView(ivCover, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(220)));
        tvCoverImageCount = new TextView(context);
        tvCoverImageCount.setTextColor(Color.WHITE);
        tvCoverImageCount.setPadding(padding, padding, padding, padding);
        cover.addView(tvCoverImageCount, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        addView(cover, 0);

        tvName = new TextView(context);
        tvName.setTextSize(18);
        tvName.setPadding(padding, padding, padding, 0);
        addView(tvName, 1);
        tvPrice = new TextView(context);
        tvPrice.setPadding(padding, 0, padding, padding);
        addView(tvPrice, 2);
        tvDownPayment = new TextView(context);
        tvDownPayment.setPadding(padding, 0, padding, padding);
        tvDownPayment.setVisibility(GONE);
        addView(tvDownPayment, 3);
        hevEntrance = (HorizontalElementView<EntranceEntity>) LayoutInflater.from(context).inflate(R.layout.mcbd__serial_detail_entrance, this, false);
        addView(hevEntrance, 4);
        commentDivider = new View(context);
        commentDivider.setBackgroundColor(0x1a000000);
        addView(commentDivider, 5, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(8)));
    }

    public void setStatProvider(UserBehaviorStatProviderA provider) {
        statProvider = new WeakReference<>(provider);
    }

    public ImageView getIvCover() {
        return ivCover;
    }

    public TextView getTvCoverImageCount() {
        return tvCoverImageCount;
    }

    public HorizontalElementView<EntranceEntity> getHevEntrance() {
        return hevEntrance;
    }

    public View getCommentDivider() {
        return commentDivider;
    }

    public void updateData(SerialDetailRsp rsp) {
        SerialEntity serial = rsp.getSerial();
        String cover = !TextUtils.isEmpty(rsp.getAppearanceImage()) ? rsp.getAppearanceImage()
                : serial != null ? serial.getImageUrl() : null;
        ImageUtils.displayImage(ivCover, cover);
        tvCoverImageCount.setText(rsp.getImageCount() + "张图片");
        tvCoverImageCount.setVisibility(rsp.getImageCount() > 0 ? VISIBLE : INVISIBLE);
        if (serial != null) {
            tvName.setText(serial.getName());
            tvPrice.setText("指导价：" + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
        }
    }

    public void updateDownPayment(final SerialRecommendEntity entity) {
        tvDownPayment.setText(TextUtils.isEmpty(entity.getActionTitle())
                ? entity.getTitle() + " " + entity.getDescription()
                : entity.getTitle() + " " + entity.getDescription() + " " + entity.getActionTitle() + " >");
        tvDownPayment.setVisibility(TextUtils.isEmpty(entity.getTitle()) ? GONE : VISIBLE);
        tvDownPayment.setOnClickListener(TextUtils.isEmpty(entity.getActionUrl()) ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(statProvider == null ? null : statProvider.get(), "点击首付方案");
                UrlRouter.navigate(entity.getActionUrl());
            }
        });
    }
}
