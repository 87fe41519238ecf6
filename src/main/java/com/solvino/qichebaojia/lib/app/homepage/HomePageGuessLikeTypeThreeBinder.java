/*
 * Binds an article card that shows the title, the author name, the view count and, when the entity
 * carries any images, its first image. The multitype adapter calls onCreateViewHolder to inflate
 * the layout and cache the child views in Holder. It then calls onBindViewHolder for each entity,
 * which fills the texts, shows or hides the image block and sends card taps to the shared click
 * listener with the entity and the holder's position.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.view.OnGuessLikeClickListener;
import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.RoundImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章卡片样式，标题-有图片时展示文章首图
 */
public class HomePageGuessLikeTypeThreeBinder extends ItemViewBinder<HomePageGuessLikeEntity, HomePageGuessLikeTypeThreeBinder.Holder> {
    /**
     * May be null; taps are then ignored.
     */
    private final OnGuessLikeClickListener clickListener;

    HomePageGuessLikeTypeThreeBinder(OnGuessLikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new Holder(inflater.inflate(R.layout.mcbd__home_page_guess_type_three_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageGuessLikeEntity item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvName.setText(item.getUserName());
        holder.tvCount.setText(McbdUtils.formatCountSaveOnePoint(item.getViewCount()) + "次浏览");

        // With images [a, b], only a is loaded. With an empty list the whole image block is set to
        // GONE, so a recycled holder never keeps the previous item's picture visible.
        if (CollectionUtils.isNotEmpty(item.getImages())) {
            holder.layoutImage.setVisibility(View.VISIBLE);
            String carUrl = item.getImages().get(0);
            ImageUtils.displayImage(holder.ivCar, carUrl);
        } else {
            holder.layoutImage.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read when the tap happens, not at bind time, so it follows
                    // later inserts or removals above this card.
                    clickListener.onGuessClick(v, item, getPosition(holder));
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvTitle;
        TextView tvName;
        TextView tvCount;
        RoundImageView ivCar;
        View layoutImage;

        Holder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivCar = itemView.findViewById(R.id.iv_car);
            layoutImage = itemView.findViewById(R.id.rl_image);
        }
    }
}
