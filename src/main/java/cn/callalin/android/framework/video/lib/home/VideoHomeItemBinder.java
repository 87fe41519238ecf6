/*
 * Binds one Video to a cell of the home grid. The holder looks up the cover, series, title, author
 * and play-count views once, and onBindViewHolder fills them. A click sends a statistics event,
 * then passes the video and its current position to the ItemClickListener supplied by the
 * fragment.
 */
package cn.callalin.android.framework.video.lib.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.StatProvider;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.ImageDisplayUtils;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VideoHomeItemBinder extends ItemViewBinder<Video, VideoHomeItemBinder.ItemViewHolder> {

    /**
     * Caches the view lookups, so findViewById runs once per created cell rather than on every
     * bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvSeriesName;
        TextView tvName;
        TextView tvUserName;
        ImageView avatarView;
        TextView tvPlayCount;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_video_home_item_cover);
            tvSeriesName = (TextView) itemView.findViewById(R.id.tv_video_home_item_series_name);
            tvName = (TextView) itemView.findViewById(R.id.tv_video_home_item_name);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_video_home_item_user_name);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_video_home_item_user_avatar);
            tvPlayCount = (TextView) itemView.findViewById(R.id.tv_video_home_item_play_count);
        }

    }

    interface ItemClickListener {
        void onItemClick(Video video, int position);
    }

    /**
     * Page reported as the source of the click statistics event.
     */
    private StatProvider statPage;
    private ItemClickListener itemClickListener;

    public VideoHomeItemBinder(StatProvider statPage, ItemClickListener itemClickListener) {
        this.statPage = statPage;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    protected ItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return new ItemViewHolder(inflater.inflate(R.layout.video__video_home_item, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemViewHolder holder, @NonNull final Video item) {
        // The series label shows only when the video has a series. It is set back to VISIBLE here
        // because a recycled cell may have hidden it.
        if (item.getSeries() != null) {
            holder.tvSeriesName.setText(item.getSeries().getName());
            holder.tvSeriesName.setVisibility(View.VISIBLE);
        } else {
            holder.tvSeriesName.setVisibility(View.GONE);
        }
        // The dynamic cover is preferred, and a null or empty value falls back to the static
        // cover.
        String imageUrl = item.getDynamicCoverImage();
        if (StringUtils.isEmpty(imageUrl)) {
            imageUrl = item.getCoverImage();
        }
        ImageDisplayUtils.displayImage(holder.ivCover, imageUrl, R.drawable.video__image_placeholder);
        holder.tvName.setText(String.valueOf(item.getDisplayTitle()));
        ImageDisplayUtils.displayImage(holder.avatarView, item.getUser().getAvatar(), R.drawable.video__default_avatar);
        holder.tvUserName.setText(item.getUser().getNickName());
        holder.tvPlayCount.setText(VideoFormatUtils.formatCount(item.getPlayCount()));
        // A new listener is set on every bind, so a click refers to the video bound now and not to
        // what the recycled cell showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoStatisticUtils.sendVideoEvent(statPage, "点击视频封面进详情", item);
                if (itemClickListener != null) {
                    // getAdapterPosition is read at click time, so the position reflects inserts
                    // made since binding; it is NO_POSITION (-1) if the item has just been
                    // removed.
                    itemClickListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }
}
