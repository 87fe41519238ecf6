/*
 * Shows a ReputationDetailImageEntity as an image grid with three columns. Each bind sets a
 * GridLayoutManager with span 3, adds the spacing decoration only once per RecyclerView and
 * attaches a new ReputationDetailImageAdapter over the entity's image list. The adapter's click
 * callback reports only a position, so it is wrapped to pass the outer OnImageClickListener the
 * entity shown by this holder as well.
 */
package com.solvino.qichebaojia.lib.app.reputation;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ReputationDetailImageEntity;
import com.solvino.qichebaojia.lib.widget.GridSpacingItemDecoration;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 口碑详情图片 Binder
 */
public class ReputationDetailImageBinder extends ItemViewBinder<ReputationDetailImageEntity, ReputationDetailImageBinder.Holder> {

    private final OnImageClickListener clickListener;

    public ReputationDetailImageBinder(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    @NonNull
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__reputation_detail_image_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final Holder holder, @NonNull final ReputationDetailImageEntity reputation) {
        // The span count of 3 must match the column count given to GridSpacingItemDecoration
        // below, or the spacing will not line up with the columns.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 3));
        // 复用时不重复添加间距
        if (holder.recyclerView.getItemDecorationCount() <= 0) {
            // Without this check, every rebind of a recycled holder would stack another 6dp gap.
            holder.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DimensionUtils.dip2px(6), false));
        }
        // The wrapper captures this bind's entity, so a click on a recycled holder reports the
        // entity it currently shows.
        ReputationDetailImageAdapter adapter = new ReputationDetailImageAdapter(new ReputationDetailImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, int position) {
                if (clickListener != null) {
                    clickListener.onImageClick(view, reputation, position);
                }
            }
        });
        // The data is set before setAdapter because setData does not notify the adapter.
        adapter.setData(reputation.getImageList());
        holder.recyclerView.setAdapter(adapter);
    }

    static class Holder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        Holder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    interface OnImageClickListener {

        void onImageClick(View view, ReputationDetailImageEntity reputation, int position);

    }
}
