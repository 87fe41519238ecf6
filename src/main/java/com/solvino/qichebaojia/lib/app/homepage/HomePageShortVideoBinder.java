/*
 * Binds a horizontal row of short videos. Each bind sets a horizontal layout manager and a fresh
 * HomePageShortVideoAdapter fed with the item's video list. Taps on a video go to
 * OnShortVideoClickListener with the video and its index. The binder also sends a statistics event
 * through statProvider each time the row stops scrolling.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.widget.HomePageShortVideoAdapter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.widget.RecyclerViewCompat;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页小视频横向列表
 */
public class HomePageShortVideoBinder extends ItemViewBinder<HomePageShortVideoItem, HomePageShortVideoBinder.Holder> {
    /**
     * May be null; video taps are then ignored.
     */
    private final OnShortVideoClickListener clickListener;
    private UserBehaviorStatProviderA statProvider;

    public interface OnShortVideoClickListener {
        void onVideoClick(View v, HomePageVideoItem video, int index);
    }

    HomePageShortVideoBinder(UserBehaviorStatProviderA statProvider, OnShortVideoClickListener clickListener) {
        this.statProvider = statProvider;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__home_page_short_video_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageShortVideoItem item) {
        // Set on every bind, replacing whatever layout manager a recycled holder had.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // The inner listener's parameter named item is the tapped video, and it shadows the outer
        // row item.
        HomePageShortVideoAdapter adapter = new HomePageShortVideoAdapter(new HomePageShortVideoAdapter.OnVideoItemClickListener() {
            @Override
            public void onItemClick(View v, HomePageVideoItem item, int index) {
                if (clickListener != null) {
                    clickListener.onVideoClick(v, item, index);

                }
            }
        });
        adapter.setData(item.getVideoList());
        holder.recyclerView.setAdapter(adapter);

        // 如果滑动停住了，说明看了小视频列表
        holder.recyclerView.clearOnScrollListeners();
        // Earlier scroll listeners are cleared just above, so a reused holder sends one event per
        // stop instead of one per past bind.
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the idle state logs, so a drag followed by a fling sends one event when
                    // the motion ends.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        UserBehaviorStatisticsUtils.onEvent(statProvider, "滑动小视频", "小视频");
                        break;
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * The view with id recyclerView in the layout must be a RecyclerViewCompat, or this
         * assignment fails with a ClassCastException.
         */
        RecyclerViewCompat recyclerView;

        Holder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
