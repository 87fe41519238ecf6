/*
 * Renders HeaderItem rows in a MultiType list: onCreateViewHolder inflates the header layout and
 * caches its three views in ViewHolder, and onBindViewHolder copies an item's text and flags onto
 * those views. Because holders are recycled, every bind sets the state of each view explicitly
 * instead of relying on layout defaults.
 */
package com.solvino.qichebaojia.lib.app.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

import me.drakeet.multitype.ItemViewBinder;

public class HeaderViewBinder extends ItemViewBinder<HeaderItem, HeaderViewBinder.ViewHolder> {

    @Override
    @NonNull
    protected HeaderViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself; parent is
        // used only to resolve layout params.
        return new HeaderViewBinder.ViewHolder(inflater.inflate(R.layout.mcbd__header_view_binder, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HeaderViewBinder.ViewHolder holder, @NonNull HeaderItem item) {
        holder.vTopDivider.setVisibility(item.showTopDivider ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(item.title);
        holder.tvSubTitle.setText(item.subTitle);
        // Both branches set the compound drawables, so a recycled holder that last showed the
        // arrow loses it when the new item has showRightArrow false.
        if (item.showRightArrow) {
            holder.tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mcbd__ic_light_gray_right_arrow, 0);
        } else {
            holder.tvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View vTopDivider;
        TextView tvTitle;
        TextView tvSubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            vTopDivider = itemView.findViewById(R.id.v_header_view_binder_top_divider);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_header_view_binder_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_header_view_binder_subtitle);
        }
    }
}
