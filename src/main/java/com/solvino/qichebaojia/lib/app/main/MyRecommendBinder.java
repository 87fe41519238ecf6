/*
 * Shows each AdItemHandler ad as a recycler row with the ad image and the content title.
 * onCreateViewHolder inflates the row, and Holder looks up its three views once. onBindViewHolder
 * fills those views on every bind, sets a click handler that passes the bound item to the listener
 * given at construction, and reports a view event for the item.
 */
package com.solvino.qichebaojia.lib.app.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MyRecommendBinder extends ItemViewBinder<AdItemHandler, MyRecommendBinder.Holder> {
    /**
     * May be null; the click handler checks it on each click, so without a listener a row stays
     * clickable but does nothing.
     */
    private final MyRecommendBinder.OnItemClickListener clickListener;

    MyRecommendBinder(MyRecommendBinder.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.mcbd__my_recommend_item, parent, false);
        return new Holder(rootView);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull final AdItemHandler item) {
        ImageUtils.displayImage(holder.ivRecommend, item.getAdItem().getImageUrl());
        holder.tvRecommend.setText(item.getContentTitle());
        // A fresh listener is set on every bind, so a recycled row passes on the item it shows
        // now, not one bound to it earlier.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyRecommendBinder.this.clickListener != null) {
                    MyRecommendBinder.this.clickListener.onItemClick(item);
                }
            }
        });
        // This fires on every bind, so a row that is bound again reports its view event again.
        item.fireViewEvent();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivRecommend;
        TextView tvRecommend;
        LinearLayout rootView;

        Holder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
            tvRecommend = itemView.findViewById(R.id.tv_recommend);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AdItemHandler adItemHandler);
    }
}
