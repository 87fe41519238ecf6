/*
 * Binds the browsing-history row: a horizontal list of recently viewed serials and a garage entry.
 * Each bind sets a horizontal layout manager, adds spacing once and builds a fresh
 * HomePageHistoryAdapter from the item's list. Taps from the inner list and from the garage text
 * go to OnHistoryClickListener. The binder also sends a statistics event through statProvider
 * whenever the list stops scrolling, and hides the list and its line when the history is empty.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.widget.HomePageHistoryAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页浏览历史
 */
public class HomePageHistoryBinder extends ItemViewBinder<HomePageHistoryItem, HomePageHistoryBinder.Holder> {
    /**
     * May be null; the history taps and the garage tap are then ignored.
     */
    private final OnHistoryClickListener clickListener;
    private UserBehaviorStatProviderA statProvider;

    /**
     * Receives the tapped serial with its index in the inner list, and the garage tap, which
     * carries no data.
     */
    public interface OnHistoryClickListener {
        void onHistoryClick(View v, SerialEntity serial, int index);
        void onGarageClick();
    }

    HomePageHistoryBinder(UserBehaviorStatProviderA statProvider, OnHistoryClickListener clickListener) {
        this.statProvider = statProvider;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.mcbd__home_page_history_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageHistoryItem item) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        // Recycled holders keep their decorations, so this count check stops the spacing from
        // being added again on every reuse and growing each time.
        if (holder.recyclerView.getItemDecorationCount() <= 0) {
            holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // 5dp on the left and right gives 10dp between two neighbouring entries and
                    // 5dp at each end of the row.
                    outRect.set(DimensionUtils.dip2px(5f), 0, DimensionUtils.dip2px(5f), 0);
                }
            });
        }

        HomePageHistoryAdapter adapter = new HomePageHistoryAdapter(new HomePageHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View v, SerialEntity serial, int index) {
                if (clickListener != null) {
                    clickListener.onHistoryClick(v, serial, index);
                }
            }
        });
        adapter.setData(item.getHistoryList());
        holder.recyclerView.setAdapter(adapter);
        holder.tvGarage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onGarageClick();
                }
            }
        });

        // 如果滑动停住了，说明看了历史车系浏览的记录
        holder.recyclerView.clearOnScrollListeners();
        // The clearOnScrollListeners call above drops the listener from an earlier bind. Without
        // it, each reuse of the holder would add another listener, and the event would be sent
        // several times per stop.
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        UserBehaviorStatisticsUtils.onEvent(statProvider,"滑动车系", "浏览记录");
                        break;
                }
            }
        });

        // Empty history hides the list and its divider line while the garage text stays visible.
        // The else branch shows both again for a recycled holder.
        if (CollectionUtils.size(item.getHistoryList()) <= 0) {
            holder.recyclerView.setVisibility(View.GONE);
            holder.historyLine.setVisibility(View.GONE);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.historyLine.setVisibility(View.VISIBLE);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvGarage;
        View historyLine;
        RecyclerView recyclerView;

        Holder(@NonNull View itemView) {
            super(itemView);

            tvGarage = itemView.findViewById(R.id.tv_garage);
            historyLine = itemView.findViewById(R.id.view_history_line);
            recyclerView = itemView.findViewById(R.id.rv_history);
        }
    }
}
