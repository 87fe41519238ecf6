/*
 * Shows a DividerItem as an empty spacer row whose height is the item's divider height, read as dp
 * and converted to pixels. For example, the DividerItem(15) used on the guide home tab becomes
 * dip2px(15) pixels tall.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.homeguide;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.DividerItem;

import me.drakeet.multitype.ItemViewBinder;

public class DividerViewBinder extends ItemViewBinder<DividerItem, DividerViewBinder.Holder> {

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__divider_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull DividerItem item) {
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // The height is set on every bind because recycled holders may have shown a divider of
        // another height; the params are not null because the row was inflated with its parent.
        params.height = DimensionUtils.dip2px(item.getDividerHeight());
        holder.rootView.setLayoutParams(params);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private View rootView;

        Holder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

}
