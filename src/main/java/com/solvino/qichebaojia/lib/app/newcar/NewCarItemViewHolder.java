/*
 * Binds one row of the new-car list from a SerialNewCarEntity. It fills in the series name, price,
 * tip text and logo, then shows either a recommended-article strip or a row of three entries:
 * configuration, video and photos. The constructor looks up every child view once. update runs on
 * each bind and sets visibility and click listeners again every time, so a recycled holder does
 * not keep the previous row's layout. All click handlers share one stat provider built per bind,
 * and each one logs an event before it navigates.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import navigation.UrlRouter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.news.ZalvinixSerialVideoActivity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.image.ImageListActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialNewCarEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

public class NewCarItemViewHolder extends RecyclerView.ViewHolder {
    // 整个车款item
    private View layoutCarInfo;
    private TextView tvTitle;
    private TextView tvPriceName;
    private TextView tvPrice;
    private TextView tvTips;
    private ImageView ivImage;
    // 推荐文章
    private View layoutArticle;
    private TextView tvArticleTitle;
    // 不显示文章时的下方入口
    private View layoutModule;
    private TextView tvConfiguration;
    private TextView tvExplainVideo;
    private TextView tvPicture;
    // 分割线
    private View viewDivider;

    /**
     * Looks up each child view once per holder; later binds only reuse these references.
     */
    public NewCarItemViewHolder(View itemView) {
        super(itemView);
        layoutCarInfo = itemView.findViewById(R.id.layout_car_info);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_new_car_list_item_title);
        tvPriceName = (TextView) itemView.findViewById(R.id.tv_price_name);
        tvPrice = (TextView) itemView.findViewById(R.id.tv_new_car_list_item_price);
        tvTips = (TextView) itemView.findViewById(R.id.tv_new_car_list_item_tips);
        ivImage = (ImageView) itemView.findViewById(R.id.iv_new_car_list_item_image);

        layoutArticle = itemView.findViewById(R.id.layout_article);
        tvArticleTitle = (TextView) itemView.findViewById(R.id.tv_article_title);

        layoutModule = itemView.findViewById(R.id.layout_module);
        tvConfiguration = (TextView) itemView.findViewById(R.id.tv_configuration);
        tvExplainVideo = (TextView) itemView.findViewById(R.id.tv_explain_video);
        tvPicture = (TextView) itemView.findViewById(R.id.tv_picture);

        viewDivider = itemView.findViewById(R.id.view_divider);
    }

    /**
     * The serial may be null: the title and logo then get null, and the price falls through to the
     * no-quote case. showArticle picks which of the two lower layouts is shown.
     */
    public void update(final SerialNewCarEntity entity, boolean showArticle) {
        final SerialEntity serialEntity = entity.getSerial();
        tvTitle.setText(serialEntity == null ? null : serialEntity.getName());
        long minPrice = serialEntity == null ? 0 : serialEntity.getMinPrice();
        long maxPrice = serialEntity == null ? 0 : serialEntity.getMaxPrice();
        // Both bounds are zero when there is no quote, including the null-serial case. The label
        // then becomes "暂无报价" and the price text is hidden. Otherwise min and max go to
        // formatPriceWithW together.
        if (minPrice == 0 && maxPrice == 0) {
            tvPriceName.setText("暂无报价");
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPriceName.setText("指导价");
            // Set back to VISIBLE explicitly, because a recycled holder may still be hidden from
            // an earlier row that had no price.
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(McbdUtils.formatPriceWithW(minPrice, maxPrice));
        }
        tvTips.setText(entity.getUpgradeType());
        ImageUtils.displayImage(ivImage, serialEntity == null ? null : serialEntity.getLogoUrl());

        // Created again on each bind and captured by every listener below, so each click is logged
        // against the "新车上市页" provider.
        final UserBehaviorStatProviderA statProviderA = McbdUtils.makeStatProvider(true, "新车上市页");
        layoutCarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click does nothing unless the serial exists and its id is positive.
                // Neither the event nor the detail launch happens otherwise.
                if (serialEntity != null && serialEntity.getId() > 0) {
                    UserBehaviorStatisticsUtils.onEventClickSeries(statProviderA, serialEntity.getId());
                    SerialDetailActivity.launch(itemView.getContext(), serialEntity, 0);
                }
            }
        });
        if (showArticle) {
            // The article strip shows only when the article title is non-empty. The module row is
            // hidden in this branch either way.
            layoutArticle.setVisibility(!StringUtils.isNotEmpty(entity.getArticleTitle()) ? View.GONE : View.VISIBLE);
            layoutModule.setVisibility(View.GONE);
            tvArticleTitle.setText(entity.getArticleTitle());
            layoutArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击文章");
                    // Navigates through the router by URL, with the article id appended as the
                    // query value.
                    UrlRouter.navigate("http://toutiao.nav.callalin.cn/article/detail?id=" + entity.getArticleId());
                }
            });
        } else {
            // In this branch the article strip is hidden and the three entries are shown. Their
            // handlers read the serial's id and name at click time.
            layoutArticle.setVisibility(View.GONE);
            layoutModule.setVisibility(View.VISIBLE);
            tvConfiguration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击参数配置");
                    // Launched from the activity reported by CallalinConfig rather than from the
                    // item's own context. The third argument is null.
                    ConfigurationActivity.launch(CallalinConfig.getCurrentActivity(), serialEntity.getId(), null);
                }
            });
            tvExplainVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击评测详解");
                    // The video page title is the series name followed by "视频"; a series named "X"
                    // gives "X视频".
                    ZalvinixSerialVideoActivity.launch(serialEntity.getId(), serialEntity.getName() + "视频");
                }
            });
            tvPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击实拍图片");
                    ImageListActivity.launch(tvPicture.getContext(), serialEntity);
                }
            });
        }
    }
}
