/*
 * Shows home-page short videos as cards, each with a cover image, a formatted play count and a
 * title, and reports taps to a listener given at construction. setData only stores the list, so
 * the caller must notify the adapter after setting it. While binding, each card's left and right
 * margins are set from its position, which gives the first and last cards wider outer spacing.
 */
package com.solvino.qichebaojia.lib.app.homepage.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.HomePageVideoItem;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

/**
 * 首页短视频列表适配器
 *
 */
public class HomePageShortVideoAdapter extends RecyclerView.Adapter<HomePageShortVideoAdapter.ItemHolder> {

    private List<HomePageVideoItem> videoList;
    private OnVideoItemClickListener listener;


    public HomePageShortVideoAdapter(OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list as given; getItemCount and the margin logic both read its current size.
     */
    public void setData(List<HomePageVideoItem> videoList) {
        this.videoList = videoList;
    }

    @Override
    public HomePageShortVideoAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__homepage_short_video_layout, parent,false)
        );
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // Read without a range check; positions come from getItemCount over the same list.
        final HomePageVideoItem video = videoList.get(position);
        ImageUtils.displayImage(holder.ivVideo, video.getCoverImage());
        holder.tvPlayCount.setText(McbdUtils.formatCount(video.getHitCount()));
        holder.tvTitle.setText(video.getTitle());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time, along with the clicked view and
                    // the video.
                    listener.onItemClick(v, video,position);
                }
            }
        });

        // item的左右间距设置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
        // The first item gets a 15dp left margin, and the last gets 10dp left and 15dp right. All
        // others get 10dp left. For three items that gives 15 | 10 | 10 with 15 at the end. With
        // one item, only the first branch applies, so the right margin stays 0 here.
        lp.rightMargin = 0;
        // rightMargin is cleared just above because holders are recycled, and a card that was last
        // would otherwise keep 15dp on the right; each branch below rewrites leftMargin.
        if (position == 0) {
            lp.leftMargin = DimensionUtils.dip2px(15.0F);
        } else if (position == CollectionUtils.size(videoList) - 1) {
            lp.leftMargin = DimensionUtils.dip2px(10.0F);
            lp.rightMargin = DimensionUtils.dip2px(15.0F);
        } else {
            lp.leftMargin = DimensionUtils.dip2px(10.0F);
        }
        // Setting the params back makes the view lay out again with the new margins.
        holder.rootView.setLayoutParams(lp);

    }

    @Override
    public int getItemCount() {
        // This count and the last-item check in onBindViewHolder both use CollectionUtils.size of
        // the same list.
        return CollectionUtils.size(videoList);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;
        ImageView ivVideo;
        TextView tvPlayCount;
        TextView tvTitle;


        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivVideo = itemView.findViewById(R.id.iv_video);
            tvPlayCount = itemView.findViewById(R.id.tv_play_count);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

    }


    public interface OnVideoItemClickListener {
        void onItemClick(View view, HomePageVideoItem video, int position);
    }
}
