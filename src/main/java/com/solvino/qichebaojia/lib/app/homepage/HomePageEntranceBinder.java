/*
 * Binds a row that shows entrance entries, each an AdItemHandler, as a grid inside a nested
 * RecyclerView. Each bind creates a new four-column GridLayoutManager and a new
 * HomePageEntranceAdapter, loads the item's list into the adapter, and attaches it. A tapped entry
 * is forwarded to the optional OnEntranceClickListener, and a null listener makes taps a no-op.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.homepage.widget.HomePageEntranceAdapter;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomePageEntranceBinder extends ItemViewBinder<HomePageEntranceItem, HomePageEntranceBinder.Holder> {
    private final OnEntranceClickListener entranceClickListener;

    HomePageEntranceBinder(OnEntranceClickListener onEntranceClickListener) {
        this.entranceClickListener = onEntranceClickListener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.mcbd__home_page_entrance_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull HomePageEntranceItem item) {
        List<AdItemHandler> entranceInfoList = item.getItemList();
        // A new layout manager is set on every bind, replacing the one left by the holder's
        // previous binding. The 4 fixes the grid at four columns.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.recyclerView.getContext(), 4));
        HomePageEntranceAdapter adapter = new HomePageEntranceAdapter(new HomePageEntranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AdItemHandler entranceInfo) {
                if (entranceClickListener != null) {
                    entranceClickListener.onEntranceClick(entranceInfo);
                }
            }
        });
        // The data is loaded into the adapter before the adapter is attached, so the grid sees the
        // full list as soon as it gets the adapter.
        adapter.setData(entranceInfoList);
        holder.recyclerView.setAdapter(adapter);
    }

    static class Holder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        Holder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_entrance);
        }
    }

    /**
     * Receives the AdItemHandler of the tapped entrance cell.
     */
    public interface OnEntranceClickListener {
        void onEntranceClick(AdItemHandler entranceInfo);
    }
}
