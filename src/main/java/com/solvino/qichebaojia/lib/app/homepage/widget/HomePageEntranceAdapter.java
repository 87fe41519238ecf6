/*
 * Renders home-page entrance ad items as rows of icon and title, and reports taps to a listener
 * given at construction. The list arrives through setData and is read directly in
 * onBindViewHolder. setData must therefore run before binding, and the caller must notify the
 * adapter afterwards because nothing here does. A tap on a row's root layout passes that row's
 * AdItemHandler to the listener, if there is one.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.List;

/**
 * 首页入口列表适配器
 *
 */
public class HomePageEntranceAdapter extends RecyclerView.Adapter<HomePageEntranceAdapter.ItemHolder> {

    private List<AdItemHandler> itemList;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener listener;


    public HomePageEntranceAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<AdItemHandler> itemList) {
        this.itemList = itemList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.mcbd__home_entrance_item, parent,false)
        );
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

        // No range or null check here: this relies on getItemCount matching the list set through
        // setData.
        final AdItemHandler item = itemList.get(position);
        // Takes the icon URL from the wrapped ad item, unlike the activity-area rows, which use
        // the first image.
        ImageUtils.displayImage(holder.ivEntrance,item.getAdItem().getImageUrl());
        holder.tvEntrance.setText(item.getContentTitle());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(itemList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView ivEntrance;
        TextView tvEntrance;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivEntrance = itemView.findViewById(R.id.iv_entrance);
            tvEntrance = itemView.findViewById(R.id.tv_entrance);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(AdItemHandler item);
    }
}
