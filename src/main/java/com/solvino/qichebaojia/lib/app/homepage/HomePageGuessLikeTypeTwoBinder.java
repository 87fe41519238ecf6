/*
 * Binds an article card that shows the title, the author name, the view count and three images
 * side by side. Like the other guess-like binders, it inflates its layout once per holder and
 * refills the views on each bind. Card taps go to the shared click listener with the entity and
 * its current position.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.view.OnGuessLikeClickListener;
import com.solvino.qichebaojia.lib.model.entity.HomePageGuessLikeEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.RoundImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章卡片样式，标题+3张图片
 */
public class HomePageGuessLikeTypeTwoBinder extends ItemViewBinder<HomePageGuessLikeEntity, HomePageGuessLikeTypeTwoBinder.Holder> {
    /**
     * May be null; taps are then ignored.
     */
    private final OnGuessLikeClickListener clickListener;

    HomePageGuessLikeTypeTwoBinder(OnGuessLikeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__home_page_guess_type_two_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageGuessLikeEntity item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvName.setText(item.getUserName());
        holder.tvCount.setText(McbdUtils.formatCountSaveOnePoint(item.getViewCount()) + "次浏览");

        // Needs at least three images, since indices 0, 1 and 2 are read without a size check. A
        // list of two throws IndexOutOfBoundsException, and a null list throws
        // NullPointerException. Any images after the third are not shown.
        ImageUtils.displayImage(holder.ivCarOne, item.getImages().get(0));
        ImageUtils.displayImage(holder.ivCarTwo, item.getImages().get(1));
        ImageUtils.displayImage(holder.ivCarThree, item.getImages().get(2));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getPosition is evaluated at tap time, so the index matches the card's
                    // current slot in the adapter.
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
        RoundImageView ivCarOne;
        /**
         * The middle image is a plain ImageView while the outer two are RoundImageView, so the
         * views in the layout must match these types for the findViewById assignments.
         */
        ImageView ivCarTwo;
        RoundImageView ivCarThree;

        Holder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivCarOne = itemView.findViewById(R.id.iv_car_one);
            ivCarTwo = itemView.findViewById(R.id.iv_car_two);
            ivCarThree = itemView.findViewById(R.id.iv_car_three);
        }
    }
}
