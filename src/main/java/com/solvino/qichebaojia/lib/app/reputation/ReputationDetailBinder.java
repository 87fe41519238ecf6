/*
 * Binds one ReputationEntity into a detail card in a multitype list. The Holder looks up the
 * card's views once, and each bind fills in the author row, car name, purchase place, bare-car
 * price, purchase time, energy use and mileage, showing "-" or empty text where data is missing. A
 * click on the car row goes to the OnDetailClickListener given to the constructor, with the item's
 * adapter position. Each bind also builds a new ReputationDetailScoreAdapter for the horizontal
 * score strip. Its items come from ReputationCategory.PROPERTIES without the two satisfaction
 * entries, each scored by ReputationCategory.getPropertyScore.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.ReputationEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 口碑详情 Binder
 */
public class ReputationDetailBinder extends ItemViewBinder<ReputationEntity, ReputationDetailBinder.Holder> {
    private UserBehaviorStatProviderA statProvider;
    /**
     * May be null, so every click checks it before forwarding.
     */
    private final OnDetailClickListener clickListener;

    ReputationDetailBinder(UserBehaviorStatProviderA statProvider, OnDetailClickListener clickListener) {
        this.statProvider = statProvider;
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__reputation_detail_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, @NonNull final ReputationEntity reputation) {
        ImageUtils.displayImage(holder.ivAvatar, reputation.getAvatar());
        holder.tvName.setText(reputation.getUserName());
        // The publish time goes to java.util.Date as epoch milliseconds and is shown as
        // year-month-day only.
        holder.tvTime.setText(DateUtils.format(new Date(reputation.getPublishTime()), "yyyy-MM-dd"));

        // 口碑车型
        CarEntity carEntity = reputation.getCar();
        // The text is cleared when there is no car, so a recycled holder never keeps the previous
        // item's car name; with serial S, year N and name M the text reads "S N款 M".
        if (carEntity != null) {
            holder.tvCarName.setText(carEntity.getSerialName() + " " + carEntity.getYear() + "款 " + carEntity.getName());
        } else {
            holder.tvCarName.setText("");
        }

        // 购买信息
        String buyInfo = "";
        // With both city and dealer the text is "city | dealer", with only one it is that value
        // alone, and with neither it stays empty, which also clears recycled text.
        if (reputation.getBuyCity() != null && reputation.getBuyDealerName() != null) {
            buyInfo = reputation.getBuyCity() + " | " + reputation.getBuyDealerName();
        } else if (reputation.getBuyDealerName() != null) {
            buyInfo = reputation.getBuyDealerName();
        } else if (reputation.getBuyCity() != null) {
            buyInfo = reputation.getBuyCity();
        }
        holder.tvBuyLocation.setText(buyInfo);

        // 裸车购入价格
        if (reputation.getBareCarPrice() > 0) {
            // Only a positive price is formatted, without its unit, and the separate unit view is
            // shown; zero or a negative price shows "-" and hides the unit with GONE, so the unit
            // takes no space.
            holder.tvPrice.setText(McbdUtils.formatPriceWithOutW(reputation.getBareCarPrice()));
            holder.tvPriceUnit.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setText("-");
            holder.tvPriceUnit.setVisibility(View.GONE);
        }

        // 购入时间
        if (StringUtils.isNotEmpty(reputation.getBuyTime())) {
            holder.tvBuyTime.setText(reputation.getBuyTime());
        } else {
            holder.tvBuyTime.setText("-");
        }

        // 油耗
        if (reputation.isElectric()) {
            if (reputation.getElectricity100km() > 0) {
                holder.tvFuel.setText(McbdUtils.formatPrice(reputation.getElectricity100km()) + "kwh/100km");
            } else {
                holder.tvFuel.setText("-");
            }
        } else {
            if (reputation.getFuel100km() > 0) {
                holder.tvFuel.setText(McbdUtils.formatPrice(reputation.getFuel100km()) + "L/100km");
            } else {
                holder.tvFuel.setText("-");
            }
        }

        // 里程
        if (reputation.getMileage() > 0) {
            // The int cast drops the fraction, so 1234.9 shows as "1234km".
            holder.tvBuyMileage.setText(((int) reputation.getMileage()) + "km");
        } else {
            holder.tvBuyMileage.setText("-");
        }

        // The listener is replaced on every bind and captures this bind's reputation;
        // getPosition(holder) runs at click time, so it reports the holder's current position
        // rather than its position at bind time.
        holder.viewDetailCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDetailClick(v, reputation, getPosition(holder));
                }
            }
        });

        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Holders are reused, so the decoration is added only when none exists; without this check
        // each rebind would stack another 15dp on each side. Each child gets 15dp left and right,
        // which puts neighbouring scores 30dp apart.
        if (holder.recyclerView.getItemDecorationCount() <= 0) {
            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.set(DimensionUtils.dip2px(15), 0, DimensionUtils.dip2px(15), 0);
                }
            });
        }

        ReputationDetailScoreAdapter adapter = new ReputationDetailScoreAdapter();
        List<ReputationScoreItem> scoreItems = new ArrayList<>(11);
        // Scores keep the order of ReputationCategory.PROPERTIES, minus the "满意" and "不满意"
        // entries.
        for (String name : ReputationCategory.PROPERTIES) {
            if ("满意".equals(name) || "不满意".equals(name)) {
                continue;
            }

            scoreItems.add(new ReputationScoreItem(name, ReputationCategory.getPropertyScore(reputation, name)));
        }
        adapter.setData(scoreItems);
        // The adapter is given its data before it is attached, so the strip's first layout already
        // sees all items.
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up every view once per inflated card, so onBindViewHolder only sets content.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvTime;
        View viewDetailCar;
        TextView tvCarName;
        TextView tvBuyLocation;
        TextView tvPrice;
        TextView tvPriceUnit;
        TextView tvBuyTime;
        TextView tvFuel;
        TextView tvBuyMileage;
        RecyclerView recyclerView;

        Holder(@NonNull View itemView) {
            super(itemView);

            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_reputation_detail_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_reputation_detail_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_reputation_detail_time);
            viewDetailCar = itemView.findViewById(R.id.ll_detail_car);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_reputation_detail_car_name);

            tvBuyLocation = (TextView) itemView.findViewById(R.id.tv_reputation_detail_buy_location);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_reputation_detail_price);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tv_price_unit);
            tvBuyTime = (TextView) itemView.findViewById(R.id.tv_reputation_detail_buy_time);
            tvFuel = (TextView) itemView.findViewById(R.id.tv_reputation_detail_fuel);
            tvBuyMileage = (TextView) itemView.findViewById(R.id.tv_reputation_detail_buy_mileage);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    public interface OnDetailClickListener {

        /**
         * Receives the clicked car row, the bound entity and the holder's adapter position at
         * click time.
         */
        void onDetailClick(View view, ReputationEntity reputation, int position);

    }
}
