/*
 * Binds a home-page card that shows up to three "worth buying" entries: the first in a left panel,
 * the second top right and the third bottom right. Each bind reads the item's entity list and
 * fills, shows or hides each panel according to the list size, so a recycled holder never keeps
 * panels from an earlier item. Tapping a panel logs a statistics event through the provider given
 * at construction, then routes to that entity's action URL.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import navigation.UrlRouter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomePageWorthBuyBinder extends ItemViewBinder<HomePageWorthBuyItem, HomePageWorthBuyBinder.Holder> {
    /**
     * Passed to every click event this binder logs.
     */
    private UserBehaviorStatProviderA statProvider;

    public HomePageWorthBuyBinder(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // The layout must contain every id the Holder looks up, or those fields stay null and
        // binding fails.
        return new Holder(layoutInflater.inflate(R.layout.mcbd__home_page_worth_buy_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageWorthBuyItem item) {
        List<HomePageWorthBuyEntity> worthBuyEntityList = item.getWorthBuyList();
        // With no entries the whole card is hidden; the right-hand checks below still run and hide
        // their panels, so nothing from a recycled item stays visible.
        if (CollectionUtils.size(worthBuyEntityList) > 0) {
            final HomePageWorthBuyEntity leftEntity = worthBuyEntityList.get(0);
            holder.tvLeftTitle.setText(leftEntity.getTitle());
            holder.tvLeftDescription.setText(leftEntity.getDescription());
            // A non-empty tag replaces the icon, so exactly one of the tag text and the icon image
            // is visible at a time.
            if (StringUtils.isNotEmpty(leftEntity.getTag())) {
                holder.tvLeftTag.setVisibility(View.VISIBLE);
                holder.ivLeftIcon.setVisibility(View.GONE);
                holder.tvLeftTag.setText(leftEntity.getTag());
            } else {
                holder.tvLeftTag.setVisibility(View.GONE);
                holder.ivLeftIcon.setVisibility(View.VISIBLE);
                ImageUtils.displayImage(holder.ivLeftIcon, leftEntity.getIconUrl());
            }
            ImageUtils.displayImage(holder.ivLeftCar, leftEntity.getImageUrl());
            // The listener captures this bind's entity, and setting it on every bind replaces the
            // one left by whatever item the holder showed before.
            holder.layoutLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击左侧入口", "值得买");
                    UrlRouter.navigate(leftEntity.getActionUrl());
                }
            });
            // Both are re-shown on every bind because an earlier bind with an empty list may have
            // hidden the root of this same holder.
            holder.layoutLeft.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }

        // For example, a list of two entries fills the left and top-right panels here and hides
        // the bottom-right panel in the next check.
        if (CollectionUtils.size(worthBuyEntityList) > 1) {
            final HomePageWorthBuyEntity rightTopEntity = worthBuyEntityList.get(1);
            holder.tvRightTopTitle.setText(rightTopEntity.getTitle());
            holder.tvRightTopDescription.setText(rightTopEntity.getDescription());
            ImageUtils.displayImage(holder.ivRightTopCar, rightTopEntity.getImageUrl());
            holder.layoutRightTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击右上入口", "值得买");
                    UrlRouter.navigate(rightTopEntity.getActionUrl());
                }
            });
            holder.layoutRightTop.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRightTop.setVisibility(View.GONE);
        }

        // The third entry, if any, goes bottom right; entries beyond index 2 are never shown.
        if (CollectionUtils.size(worthBuyEntityList) > 2) {
            final HomePageWorthBuyEntity rightBottomEntity = worthBuyEntityList.get(2);
            holder.tvRightBottomTitle.setText(rightBottomEntity.getTitle());
            holder.tvRightBottomDescription.setText(rightBottomEntity.getDescription());
            ImageUtils.displayImage(holder.ivRightBottomCar, rightBottomEntity.getImageUrl());
            holder.layoutRightBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProvider, "点击右下入口", "值得买");
                    UrlRouter.navigate(rightBottomEntity.getActionUrl());
                }
            });
            holder.layoutRightBottom.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRightBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the card's child views once per inflated layout, so each bind only sets text, images,
     * listeners and visibility.
     */
    static class Holder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView tvLeftTitle;
        TextView tvLeftDescription;
        TextView tvLeftTag;
        ImageView ivLeftIcon;
        ImageView ivLeftCar;
        TextView tvRightTopTitle;
        TextView tvRightTopDescription;
        ImageView ivRightTopCar;
        TextView tvRightBottomTitle;
        TextView tvRightBottomDescription;
        ImageView ivRightBottomCar;
        /**
         * Panel containers are kept as plain views because only their visibility and click
         * listeners are set, following the list size.
         */
        View layoutLeft;
        View layoutRightTop;
        View layoutRightBottom;

        Holder(@NonNull View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            tvLeftTitle = (TextView) itemView.findViewById(R.id.tv_left_title);
            tvLeftDescription = (TextView) itemView.findViewById(R.id.tv_left_description);
            tvLeftTag = (TextView) itemView.findViewById(R.id.tv_left_tag);
            ivLeftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            ivLeftCar = (ImageView) itemView.findViewById(R.id.iv_left_car);
            tvRightTopTitle = (TextView) itemView.findViewById(R.id.tv_right_top_title);
            tvRightTopDescription = (TextView) itemView.findViewById(R.id.tv_right_top_description);
            ivRightTopCar = (ImageView) itemView.findViewById(R.id.iv_right_top_car);
            tvRightBottomTitle = (TextView) itemView.findViewById(R.id.tv_right_bottom_title);
            tvRightBottomDescription = (TextView) itemView.findViewById(R.id.tv_right_bottom_description);
            ivRightBottomCar = (ImageView) itemView.findViewById(R.id.iv_right_bottom_car);
            layoutLeft = itemView.findViewById(R.id.fl_left);
            layoutRightTop = itemView.findViewById(R.id.rl_right_top);
            layoutRightBottom = itemView.findViewById(R.id.rl_right_bottom);
        }
    }
}
