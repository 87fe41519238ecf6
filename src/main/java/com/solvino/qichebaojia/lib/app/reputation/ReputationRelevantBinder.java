/*
 * Binds related car series items in a MultiType RecyclerView list. Each row shows the series logo,
 * name, lowest price and largest price drop. Tapping the ask-price button forwards the series and
 * the row's position to the listener, and tapping the row opens that series' detail page.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailRelevantEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 相关车型
 */
public class ReputationRelevantBinder extends ItemViewBinder<ReputationDetailRelevantEntity, ReputationRelevantBinder.Holder> {

    /**
     * May be null, in which case ask-price taps do nothing.
     */
    private final OnAskPriceClickListener clickListener;

    public ReputationRelevantBinder(OnAskPriceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected ReputationRelevantBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return new Holder(inflater.inflate(R.layout.mcbd__reputation_detail_revelant_layout, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ReputationRelevantBinder.Holder holder, @NonNull final ReputationDetailRelevantEntity entity) {
        // The series is read right away, so each entity must carry a non-null series or binding
        // throws.
        final SerialEntity series = entity.getSeries();
        ImageUtils.displayImage(holder.ivCar, series.getLogoUrl());
        holder.tvCarName.setText(series.getName());
        holder.tvCarPrice.setText(McbdUtils.formatPriceWithOutW(entity.getMinPrice()));
        // The formatted decline number gets its unit and arrow prefix here.
        holder.tvDecline.setText("↓直降 " + McbdUtils.formatPriceWithOutW(entity.getMaxDecline()) + " 万");
        holder.tvAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read when the tap happens, not at bind time, so it matches
                    // the row's current place after the list changes.
                    clickListener.OnAskPriceClickListener(view, entity.getSeries(), getPosition(holder));
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the series detail page using the series id captured at bind time, with 0
                // as the third argument.
                SerialDetailActivity.launch(holder.rootView.getContext(), series.getId(), 0);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivCar;
        TextView tvCarName;
        TextView tvCarPrice;
        TextView tvDecline;
        TextView tvAskPrice;


        Holder(@NonNull View itemView) {
            super(itemView);

            // These ids must exist in the inflated row layout; any missing one leaves its field
            // null and binding fails.
            rootView = itemView.findViewById(R.id.rootView);
            ivCar = (ImageView) itemView.findViewById(R.id.iv_car);
            tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
            tvCarPrice = (TextView) itemView.findViewById(R.id.tv_car_price);
            tvDecline = (TextView) itemView.findViewById(R.id.tv_decline);
            tvAskPrice = (TextView) itemView.findViewById(R.id.tv_ask_price);
        }

    }

    /**
     * The single callback shares the interface's name; implementers receive the clicked view, the
     * series and the adapter position.
     */
    interface OnAskPriceClickListener {
        void OnAskPriceClickListener(View v, SerialEntity series, int index);
    }


}
