/*
 * Binds a waterfall media card: a cover image sized by the item's aspect ratio, an optional play
 * icon, the title, the author's avatar and name, and the hit count. Each bind also logs a display
 * event through statProvider with the media id and type name. That event is sent every time the
 * card is bound, including after recycling. Taps on the card go to OnCardClickListener with the
 * whole item.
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
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.RatioImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页媒体图文卡片
 */
public class HomePageMediaBinder extends ItemViewBinder<HomePageMediaItem, HomePageMediaBinder.Holder> {
    private final OnCardClickListener cardClickListener;
    private UserBehaviorStatProviderA statProvider;

    public interface OnCardClickListener {
        void onCardClick(HomePageMediaItem mediaItem);
    }

    HomePageMediaBinder(UserBehaviorStatProviderA statProvider, OnCardClickListener cardClickListener) {
        this.statProvider = statProvider;
        this.cardClickListener = cardClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__home_page_media_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageMediaItem item) {
        ImageUtils.displayImageDontAnim(holder.ivMedia, item.getCoverImage());
        // Height divided by width as a float, so 300 by 400 gives 0.75. A zero width gives
        // Infinity, or NaN when the height is also zero. Those results and any ratio of zero or
        // below skip setRatio, and the view keeps whatever ratio it had before.
        float ratio = (float) item.getHeight() / item.getWidth();
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            holder.ivMedia.setRatio(ratio);
        }

        // Only type 3 shows the play icon. Every other type hides it, which also clears the icon
        // on a recycled holder.
        if (item.getType() == 3) {
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            holder.ivPlay.setVisibility(View.GONE);
        }

        logOnBind(item);

        holder.tvDesc.setText(item.getTitle());
        ImageUtils.displayImage(holder.ivAvatar, item.getUserAvatar());
        holder.tvName.setText(item.getUserName());
        holder.tvCount.setText(McbdUtils.formatCount(item.getHitCount()));

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                cardClickListener.onCardClick(item);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        private View cardView;
        private RatioImageView ivMedia;
        private ImageView ivPlay;
        private TextView tvDesc;
        private CircleImageView ivAvatar;
        private TextView tvName;
        private TextView tvCount;

        Holder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            ivMedia = itemView.findViewById(R.id.iv_media);
            ivPlay = itemView.findViewById(R.id.iv_play);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }

    private void logOnBind(HomePageMediaItem item) {
        // Nests the id and type name in an inner builder that is placed under the media key. The
        // event name joins a fixed prefix with the type name, so each type name yields a separate
        // event.
        PropertiesBuilder pb = new PropertiesBuilder();
        PropertiesBuilder media = new PropertiesBuilder();
        media.putIfGtZero("id", item.getId());
        media.putIfNotEmpty("type", item.getTypeName());
        pb.putIfNotEmpty("media", media.buildProperties());
        UserBehaviorStatisticsUtils.onEvent(
                statProvider, "瀑布流-展示" + item.getTypeName() + "卡片",  pb.buildProperties());

    }

}
