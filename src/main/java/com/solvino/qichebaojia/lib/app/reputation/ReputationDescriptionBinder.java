/*
 * Binds one description entity to a list row that shows a title, an optional subtitle and a
 * description text. The subtitle row is hidden when its text is empty, and an empty description is
 * replaced by a fixed placeholder text.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailDescriptionEntity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @desc: 参数概要
 */
public class ReputationDescriptionBinder extends ItemViewBinder<ReputationDetailDescriptionEntity, ReputationDescriptionBinder.Holder> {


    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches the view
        // itself; passing parent still lets the layout's own layout params apply.
        return new Holder(inflater.inflate(R.layout.mcbd__reputation_description_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ReputationDetailDescriptionEntity item) {

        holder.tvTitle.setText(item.getTitle());

        // Holders are recycled, so both branches must set the visibility. Otherwise a row that
        // once showed a subtitle would keep it for an item that has none.
        if (StringUtils.isNotEmpty(item.getSubTitle())) {
            holder.tvSubTitle.setText(item.getSubTitle());
            holder.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
        }

        // The description is never left blank: an empty or null value shows the placeholder text
        // instead.
        if (StringUtils.isNotEmpty(item.getDescription())) {
            holder.tvDes.setText(item.getDescription());
        } else {
            holder.tvDes.setText("暂无");
        }
    }


    /**
     * Holds the row's views once, looked up from the inflated item, so binding does no view
     * lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvDes;


        Holder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tvDes = (TextView) itemView.findViewById(R.id.tv_des);
        }
    }

}
