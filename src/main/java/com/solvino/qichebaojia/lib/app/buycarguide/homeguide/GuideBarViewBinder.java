/*
 * Shows a BarItem as a section header row by putting the item's title into a single TextView; the
 * guide home tab uses it above the "guess you like" list.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.BarItem;

import me.drakeet.multitype.ItemViewBinder;

public class GuideBarViewBinder extends ItemViewBinder<BarItem, GuideBarViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__guide_bar_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull BarItem item) {
        // The title is set on every bind because recycled holders may still show another bar's
        // text.
        holder.tvTitle.setText(item.getTitle());
    }

    static class Holder extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        Holder(@NonNull View itemView) {
            super(itemView);
            // The layout must hold a TextView with this id, or the cast here fails.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_bar_title);
        }
    }
}
