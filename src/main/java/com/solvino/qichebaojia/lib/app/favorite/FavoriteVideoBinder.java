/*
 * Binds a Video to a cell showing its cover and formatted play count, and wires the cell's
 * checkbox to the id selection held in FavoriteVideoAdapter. Cell taps and checkbox changes are
 * reported to an optional OnItemClickListener.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.widget.RatioImageView;

import me.drakeet.multitype.ItemViewBinder;

public class FavoriteVideoBinder extends ItemViewBinder<Video, FavoriteVideoBinder.Holder> {

    private final OnItemClickListener videoListener;

    FavoriteVideoBinder(OnItemClickListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    protected Holder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__favorite_video_item, parent, false));
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onBindViewHolder(
            @NonNull Holder holder,
            @NonNull final Video item) {
        // The edit flag and selected ids are read from the owning adapter, so this binder must
        // only be registered on a FavoriteVideoAdapter.
        final FavoriteVideoAdapter adapter = (FavoriteVideoAdapter) getAdapter();
        ImageUtils.displayImageDontAnim(holder.ivVideo, item.getCoverImage());
        holder.ivVideo.setRatio(1.33f);
        holder.tvVideo.setText(VideoFormatUtils.formatCount(item.getPlayCount()));

        // With no listener, the cell gets no click handler at all.
        if (videoListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoListener.onItemClick(item);
                }
            });
        }

        holder.cbVideo.setVisibility(adapter.isEditMode ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked, so restoring a recycled holder's state
        // does not fire it and add or remove another video's id.
        holder.cbVideo.setOnCheckedChangeListener(null);
        holder.cbVideo.setChecked(adapter.selectedList.contains(item.getId()));

        // User toggles update the adapter's id list first, then pass the new checked state to the
        // listener.
        holder.cbVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.addVideo(item.getId());
                } else {
                    adapter.removeVideo(item.getId());
                }

                if (videoListener != null) {
                    videoListener.onCheckedChanged(isChecked);
                }
            }
        });
    }

    /**
     * Callbacks for cell taps and checkbox changes, used for both when a listener is supplied.
     */
    public interface OnItemClickListener {

        void onItemClick(Video video);

        void onCheckedChanged(boolean isChecked);
    }

    static class Holder extends RecyclerView.ViewHolder {

        RatioImageView ivVideo;
        TextView tvVideo;
        CheckBox cbVideo;

        Holder(@NonNull View itemView) {
            super(itemView);
            ivVideo = (RatioImageView) itemView.findViewById(R.id.iv_video);
            tvVideo = (TextView) itemView.findViewById(R.id.tv_video);
            cbVideo = (CheckBox) itemView.findViewById(R.id.cb_video);

        }
    }
}
