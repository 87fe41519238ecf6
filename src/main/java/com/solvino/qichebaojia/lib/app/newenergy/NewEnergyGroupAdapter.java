/*
 * Adapts NewEnergySeriesGroup lists into sticky sections headed by first letter plus group name,
 * with each series row bound by ItemViewHolder. On top of the usual section and row lookups, it
 * maps between section numbers, first letters and flat list positions. This lets a letter index
 * jump to a section: getSectionForLetter finds the section, and getSectionIndex turns it into the
 * position of that section's header. getGroupItem returns null past the end of the list, and the
 * lookups built on it return null, 0 or -1 instead of throwing.
 */
package com.solvino.qichebaojia.lib.app.newenergy;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class NewEnergyGroupAdapter extends StickySectionHeaderRecyclerAdapter {
    public List<NewEnergySeriesGroup> itemList;

    public NewEnergyGroupAdapter(List<NewEnergySeriesGroup> itemList) {
        this.itemList = itemList;
    }

    private NewEnergySeriesGroup getGroupItem(int sectionIndex) {
        // Guards only the upper bound; indices at or past the size give null.
        return sectionIndex < itemList.size() ? itemList.get(sectionIndex) : null;
    }

    @Override
    public NewEnergySeries getItem(int sectionIndex, int itemIndex) {
        NewEnergySeriesGroup groupItem = getGroupItem(sectionIndex);
        NewEnergySeries result = null;
        if (groupItem != null && itemIndex < CollectionUtils.size(groupItem.serialList)) {
            result = groupItem.serialList.get(itemIndex);
        }
        return result;
    }

    @Override
    public long getItemId(int sectionIndex, int itemIndex) {
        NewEnergySeries seriesItem = getItem(sectionIndex, itemIndex);
        // Ids follow the series id; without one, section 1, item 3 gives 103.
        return (seriesItem != null && seriesItem.serial != null) ? seriesItem.serial.getId() : sectionIndex * 100 + itemIndex;
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.size(itemList);
    }

    @Override
    public int getItemCountFromSection(int section) {
        NewEnergySeriesGroup groupItem = getGroupItem(section);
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
            ((HeaderViewHolder) holder).tvTitle.setText(groupItem != null ? (groupItem.firstLetter + groupItem.groupName) : null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int sectionType) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__common_brand_list_section_header_item
                , parent, false));
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_brand_list_section_header_title);
        }
    }

    /**
     * 根据section序号获取其标题在列表中的position
     */
    public int getSectionIndex(int pos) {
        // Assumes each section takes one header row followed by its item rows in the flat list.
        // E.g. with sections of 3 and 2 items, section 2's header sits at (3+1)+(2+1)=7, and pos 0
        // gives 0.
        int idx = 0;
        for (int i = 0; i < pos; i++) {
            idx += getItemCountFromSection(i) + 1;
        }
        return idx;
    }

    /**
     * 根据section的首字母获取section序号，找不到时返回-1
     */
    public int getSectionForLetter(String firstLetter) {
        int result = -1;
        // Returns the first section whose letter matches; TextUtils.equals treats two nulls as
        // equal, so a null letter matches a group with a null letter.
        for (int i = 0; i < getSectionCount(); i++) {
            NewEnergySeriesGroup groupItem = getGroupItem(i);
            if (groupItem != null && TextUtils.equals(firstLetter, groupItem.firstLetter)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 根据section的序号获取首字母
     */
    public String getLetterForSection(int position) {
        // An out-of-range position yields null rather than an exception.
        NewEnergySeriesGroup groupItem = getGroupItem(position);
        return groupItem != null ? groupItem.firstLetter : null;
    }
}
