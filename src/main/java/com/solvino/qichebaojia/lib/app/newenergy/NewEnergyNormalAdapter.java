/*
 * Shows a list of new-energy series as rows inflated from mcbd__new_energy_item, each filled by
 * ItemViewHolder.update with its entity and a flag that is false only for the last row.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.NewEnergySeries;

import java.util.List;

/**
 * 新能源-列表
 */
public class NewEnergyNormalAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Callers that replace or change this list must notify the adapter themselves, since nothing
     * here does so.
     */
    public List<NewEnergySeries> itemList;

    public NewEnergyNormalAdapter(List<NewEnergySeries> items) {
        this.itemList = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mcbd__new_energy_item, parent, false);
        return new ItemViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Skips binding for a position past the list's current size.
        if (position < CollectionUtils.size(itemList)) {
            // The flag is true for every row but the last: with 3 items, rows 0 and 1 get true and
            // row 2 gets false.
            holder.update(itemList.get(position), position != getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(itemList);
    }
}
