/*
 * Binds the header row of the highlight list: icon, name and description, with a long description
 * folded behind a see-all control until it is tapped. The fold, the divider and the recommendation
 * header appear only when the entity has items listed after it. Holders are recycled, so both
 * branches set filters, padding, visibility and listener. No state from an earlier entity carries
 * over.
 */
package cn.callalin.drunkremind.android.lib.highlight;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.model.entity.HighlightEntity;

import image.ImageLoader;
import me.drakeet.multitype.ItemViewBinder;

public class HighlightDescViewBinder extends ItemViewBinder<Object, HighlightDescViewBinder.HighlightDescViewHolder> {

    @NonNull
    @Override
    protected HighlightDescViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHighlightDescHolder(inflater, parent);
    }

    @NonNull
    protected HighlightDescViewHolder createHighlightDescHolder(@NonNull LayoutInflater inflater,
                                                              @NonNull ViewGroup parent) {
        return new HighlightDescViewHolder(
                inflater.inflate(R.layout.optimus__highlight_desc, parent, false)
        );
    }

    @Override
    protected void onBindViewHolder(@NonNull HighlightDescViewHolder holder, @NonNull Object item) {
        bindHighlightDesc(holder, (HighlightEntity) item);
    }

    protected void bindHighlightDesc(@NonNull final HighlightDescViewHolder holder, @NonNull final HighlightEntity entity) {
        ImageLoader.displayImage(holder.ivImage, entity.getIcon());
        holder.tvName.setText(entity.getName());
        // hasMore decides whether folding may happen and also the visibility of the divider and
        // the recommendation header.
        boolean hasMore = CollectionUtils.isNotEmpty(entity.getItemList());
        // Folding needs both items and a description over 130 characters; for example, a
        // 200-character description is cut to its first 110, while one of 120 characters is shown
        // whole.
        if (hasMore && entity.getDescription().length() > 130) {
            // The LengthFilter applies when setText runs below, which is why the text is set after
            // the filters on both branches.
            holder.tvDetail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(110)});
            holder.seeAllView.setVisibility(View.VISIBLE);
            // Bottom padding is 0 while folded and 10dp once expanded or when no folding is
            // needed.
            holder.tvDetail.setPadding(DimensionUtils.dip2px(12f), 0, DimensionUtils.dip2px(12f), 0);
            holder.seeAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the filter does not restore text that was already cut, so the full
                    // description is set again after it; the control then hides itself and drops
                    // its listener, so it acts only once per bind.
                    holder.tvDetail.setFilters(new InputFilter[]{});
                    holder.tvDetail.setText(entity.getDescription());
                    holder.seeAllView.setOnClickListener(null);
                    holder.seeAllView.setVisibility(View.GONE);
                    holder.tvDetail.setPadding(DimensionUtils.dip2px(12f), 0, DimensionUtils.dip2px(12f),
                            DimensionUtils.dip2px(10f));
                }
            });
        } else {
            holder.tvDetail.setFilters(new InputFilter[]{});
            holder.seeAllView.setVisibility(View.GONE);
            holder.seeAllView.setOnClickListener(null);
            holder.tvDetail.setPadding(DimensionUtils.dip2px(12F), 0, DimensionUtils.dip2px(12F),
                    DimensionUtils.dip2px(10F));
        }
        holder.tvDetail.setText(entity.getDescription());
        holder.vDivider.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        holder.tvRecommendHeader.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    static class HighlightDescViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName;
        TextView tvDetail;
        View seeAllView;
        View vDivider;
        TextView tvRecommendHeader;

        public HighlightDescViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_highlight_desc_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_highlight_desc_name);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_highlight_desc_detail);
            seeAllView = itemView.findViewById(R.id.layout_highlight_desc_see_all);
            vDivider = itemView.findViewById(R.id.v_highlight_desc_divider);
            tvRecommendHeader = (TextView) itemView.findViewById(R.id.tv_highlight_desc_recommend_header);
        }
    }

}
