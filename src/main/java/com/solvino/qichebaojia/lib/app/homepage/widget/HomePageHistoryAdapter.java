/*
 * Lists recently viewed car series as plain name labels. A tap is reported to a listener along
 * with the tapped view, the SerialEntity and its position. setData stores the list without a
 * notify call, so the caller must notify the adapter once it has set or changed the data.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.List;

/**
 * 首页浏览历史列表适配器
 *
 */
public class HomePageHistoryAdapter extends RecyclerView.Adapter<HomePageHistoryAdapter.ItemHolder> {


    private List<SerialEntity> historyList;
    /**
     * A null listener means taps do nothing.
     */
    private OnHistoryItemClickListener listener;


    public HomePageHistoryAdapter(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SerialEntity> historyList) {
        this.historyList = historyList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__homepage_history_layout, parent,false)
        );
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final SerialEntity history = historyList.get(position);
        holder.tvCarName.setText(history.getName());
        // The click target is the name TextView itself, not the whole row view.
        holder.tvCarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured when this row was bound, so if items move
                    // without a rebind it no longer matches the list.
                    listener.onItemClick(v, history,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(historyList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvCarName;


        ItemHolder(View itemView) {
            super(itemView);
            tvCarName = itemView.findViewById(R.id.tv_car_name);
        }

    }


    public interface OnHistoryItemClickListener {
        void onItemClick(View view, SerialEntity viewTopModel, int position);
    }
}
