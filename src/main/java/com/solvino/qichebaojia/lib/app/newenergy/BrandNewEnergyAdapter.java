/*
 * Adapts a list of NewEnergySeriesGroup into a sticky-header list. Each group is one section whose
 * header shows the group name, and its serialList entries are the rows, bound by ItemViewHolder.
 * All lookups go through getGroupItem and getItem, which return null for an index past the end, so
 * count and bind calls never read beyond the lists. Item ids come from the series id when
 * available.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.NewEnergySeries;
import com.solvino.qichebaojia.lib.model.entity.NewEnergySeriesGroup;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerAdapter;

import java.util.List;

public class BrandNewEnergyAdapter extends StickySectionHeaderRecyclerAdapter {
    /**
     * Held by reference, not copied; this list is read on every count and bind call.
     */
    public List<NewEnergySeriesGroup> itemList;

    public BrandNewEnergyAdapter(List<NewEnergySeriesGroup> itemList) {
        this.itemList = itemList;
    }

    /**
     * Guards only the upper bound; an index at or past the list size gives null instead of
     * throwing.
     */
    private NewEnergySeriesGroup getGroupItem(int sectionIndex) {
        return sectionIndex < itemList.size() ? itemList.get(sectionIndex) : null;
    }

    @Override
    public NewEnergySeries getItem(int sectionIndex, int itemIndex) {
        NewEnergySeriesGroup groupItem = getGroupItem(sectionIndex);
        NewEnergySeries result = null;
        // CollectionUtils.size is used for the row bound, so a group without a series list gives
        // no row rather than an error.
        if (groupItem != null && itemIndex < CollectionUtils.size(groupItem.serialList)) {
            result = groupItem.serialList.get(itemIndex);
        }
        return result;
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        // 使用车系id来作为item id
        NewEnergySeries seriesItem = getItem(sectionIndex, itemIndex);
        // Stable ids follow the series id; without one, the id is built from the position, e.g.
        // section 2, item 5 gives 205.
        return (seriesItem != null && seriesItem.serial != null) ? seriesItem.serial.getId() : sectionIndex * 100 + itemIndex;
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.size(itemList);
    }

    @Override
    public int getItemCountFromSection(int section) {
        NewEnergySeriesGroup groupItem = getGroupItem(section);
        // A missing group counts as an empty section.
        return groupItem != null ? CollectionUtils.size(groupItem.serialList) : 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).update(getItem(sectionIndex, itemIndex), itemIndex != getItemCountFromSection(sectionIndex) - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__new_energy_item, parent
                , false));
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {
        if (holder instanceof HeaderViewHolder) {
            NewEnergySeriesGroup groupItem = getGroupItem(sectionIndex);
            ((HeaderViewHolder) holder).tvTitle.setText(groupItem != null ? groupItem.groupName : null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int sectionType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__common_brand_list_section_header_item
                , parent, false));
    }

    /**
     * Header row holding only the section title; the layout is shared with the brand list headers.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_brand_list_section_header_title);
        }
    }
}
