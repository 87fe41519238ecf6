/*
 * Binds one Video to a grid cell that shows its cover and, for ranked lists, a medal badge on the
 * first three adapter positions. Taps go to the listener the fragment sets, along with the
 * holder's position. onCreateViewHolder and onBindViewHolder just delegate to the protected
 * createViewHolder and bindViewHolder, so subclasses can override the real work there.
 */
package cn.callalin.android.framework.video.lib.tag;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.ImageDisplayUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VideoTagItemBinder extends ItemViewBinder<Video, VideoTagItemBinder.VideoTagViewHolder> {

    private OnVideoTagClickListener clickListener;
    /**
     * Fixed at construction; the fragment sets it to true only for its hot-list type.
     */
    private boolean showRank;


    VideoTagItemBinder(final boolean showRank) {
        this.showRank = showRank;
    }


    @NonNull
    @Override
    protected VideoTagViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }


    @Override
    protected void onBindViewHolder(@NonNull final VideoTagViewHolder holder, @NonNull final Video item) {
        bindViewHolder(holder, item);
    }


    @NonNull
    protected VideoTagViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VideoTagViewHolder(inflater.inflate(R.layout.video__video_tag_item, parent, false));
    }


    protected void bindViewHolder(@NonNull final VideoTagViewHolder holder, @NonNull final Video item) {
        ImageDisplayUtils.displayImage(holder.ivCover, item.getDynamicCoverImage(), R.drawable.video__image_placeholder);
        // The badge depends on adapter position, not on the video: positions 0, 1 and 2 get the
        // no.1, no.2 and no.3 images. Every other case clears the image with resource 0, so a
        // recycled view does not keep a stale badge.
        if (showRank && holder.getAdapterPosition() == 0) {
            holder.ivRank.setImageResource(R.drawable.video__video_tag_item_no_1);
        } else if (showRank && holder.getAdapterPosition() == 1) {
            holder.ivRank.setImageResource(R.drawable.video__video_tag_item_no_2);
        } else if (showRank && holder.getAdapterPosition() == 2) {
            holder.ivRank.setImageResource(R.drawable.video__video_tag_item_no_3);
        } else {
            holder.ivRank.setImageResource(0);
        }
        // A fresh listener is set on every bind and captures this holder and item. The position is
        // read through getPosition(holder) when the click happens, not when the view is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onVideoClick(getPosition(holder), item);
                }
            }
        });
    }


    public void setOnVideoClickListener(OnVideoTagClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Looks up the cover and rank ImageViews once per inflated cell so binding does not search the
     * view tree again.
     */
    static class VideoTagViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        ImageView ivRank;

        VideoTagViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_video_tag_item_cover);
            ivRank = itemView.findViewById(R.id.iv_video_tag_item_rank);
        }
    }


    /**
     * Receives the clicked position and its Video; clicks are dropped while no listener is set.
     */
    interface OnVideoTagClickListener {

        void onVideoClick(int position, Video video);
    }
}
