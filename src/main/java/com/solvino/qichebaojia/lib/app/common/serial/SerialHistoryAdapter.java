/*
 * Shows a list of history entries as RecyclerView items, each with a logo, series name and min–max
 * price. Each item's margins depend on its position, which pads the outer edges of the list more
 * than the gaps between items. Tapping an item passes its History object to the listener supplied
 * at construction. The list itself is used as given, not copied.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.db.History;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class SerialHistoryAdapter extends RecyclerView.Adapter<SerialHistoryAdapter.ItemHolder> {

    private List<History> historyList;

    /**
     * May be null, in which case taps are ignored.
     */
    private OnHistoryItemClickListener listener;

    public interface OnHistoryItemClickListener {
        void onItemClick(History history);
    }

    public SerialHistoryAdapter(List<History> historyList, OnHistoryItemClickListener listener) {
        this.historyList = historyList;
        this.listener = listener;
    }

    @Override
    public SerialHistoryAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mcbd__serial_history_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(SerialHistoryAdapter.ItemHolder holder, int position) {
        final History history = historyList.get(position);
        ImageUtils.displayImage(holder.ivCar, history.getLogoUrl());
        holder.tvCarName.setText(history.getSerialName());
        holder.tvCarPrice.setText(McbdUtils.formatPriceWithW(history.getMinPrice(), history.getMaxPrice()));
        // The root's layout params are assumed to be LinearLayout params. They belong to a reused
        // view, so rightMargin is reset to 0 before each bind, or a recycled last item would carry
        // its 15dp right margin to other positions.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
        lp.rightMargin = 0;
        // The first item gets 15dp on the left, the last gets 10dp left and 15dp right, and the
        // rest get 10dp left. With a single item, position 0 takes the first branch, so it gets no
        // right margin.
        if (position == 0) {
            lp.leftMargin = DimensionUtils.dip2px(15);
        } else if (position == CollectionUtils.size(historyList) - 1) {
            lp.leftMargin = DimensionUtils.dip2px(10);
            lp.rightMargin = DimensionUtils.dip2px(15);
        } else {
            lp.leftMargin = DimensionUtils.dip2px(10);
        }
        holder.rootView.setLayoutParams(lp);
        // The listener captures this position's History, so a rebind replaces it with the new
        // item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(history);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from CollectionUtils.size on the list given at construction.
        return CollectionUtils.size(historyList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView ivCar;
        TextView tvCarName;
        TextView tvCarPrice;

        ItemHolder(View view) {
            super(view);
            rootView = (LinearLayout) view.findViewById(R.id.rootView);
            ivCar = (ImageView) view.findViewById(R.id.iv_car);
            tvCarName = (TextView) view.findViewById(R.id.tv_car_name);
            tvCarPrice = (TextView) view.findViewById(R.id.tv_car_price);
        }
    }

}
