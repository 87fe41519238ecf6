/*
 * Binds a section divider row that shows one header title taken from a HomePageHeaderItem. It has
 * no click handling or shared state: onCreateViewHolder inflates the layout and caches the title
 * view, and onBindViewHolder only sets the text.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页header分割带
 */
public class HomePageHeaderBinder extends ItemViewBinder<HomePageHeaderItem, HomePageHeaderBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__home_header_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageHeaderItem item) {
        // Rebinding a recycled holder simply overwrites the previous title.
        holder.tvHeader.setText(item.getHeaderTitle());
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        Holder(@NonNull View itemView) {
            super(itemView);

            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }
}
