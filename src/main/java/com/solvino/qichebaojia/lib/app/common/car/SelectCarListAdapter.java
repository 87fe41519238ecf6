/*
 * Sectioned list adapter over CarGroupEntity groups. Each group is a section titled by its group
 * name, and each car in its car list is a row showing "year款 name" and the formatted price. Every
 * lookup is bounds-checked, so a missing group or car binds as empty text. Context, data and the
 * row holder are protected so that subclasses can reuse the section and lookup logic and override
 * only row binding.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.List;

public class SelectCarListAdapter extends SectionedBaseAdapter {
    /**
     * Protected so subclasses can inflate their own row layouts and resolve colors with it.
     */
    protected Context context;
    protected List<CarGroupEntity> entities;

    public SelectCarListAdapter(Context context, List<CarGroupEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Replaces the list reference and rebinds. getGroupItem handles a null list.
     */
    public void replaceData(List<CarGroupEntity> list) {
        this.entities = list;
        this.notifyDataSetChanged();
    }

    public CarGroupEntity getGroupItem(int section) {
        // Returns null for a null list, a negative section, or one at or past the end.
        return entities == null || section < 0 || section >= entities.size() ? null : entities.get(section);
    }

    @Override
    public CarEntity getItem(int section, int position) {
        CarGroupEntity groupEntity = getGroupItem(section);
        // Returns null when the group is missing or the position is at or past the car list size.
        return groupEntity == null || position >= CollectionUtils.size(groupEntity.getCarList()) ? null : groupEntity.getCarList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.size(entities);
    }

    @Override
    public int getCountForSection(int section) {
        CarGroupEntity groupEntity = getGroupItem(section);
        return groupEntity == null ? 0 : CollectionUtils.size(groupEntity.getCarList());
    }

    /**
     * Binds a car row, reusing convertView through the ItemViewHolder in its tag.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__select_serial_car_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_select_serial_car_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_select_serial_car_price);
            holder.viewDivider = convertView.findViewById(R.id.view_select_serial_car_divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final CarEntity carEntity = getItem(section, position);
        if (carEntity != null) {
            // For example, year 2020 and name "1.5T" give "2020款 1.5T". The price is formatted by
            // McbdUtils.formatPriceWithW.
            holder.tvName.setText(carEntity.getYear() + "款 " + carEntity.getName());
            holder.tvPrice.setText(McbdUtils.formatPriceWithW(carEntity.getPrice()));
        } else {
            // Clears the texts so a recycled row does not keep another car's name and price.
            holder.tvName.setText("");
            holder.tvPrice.setText("");
        }

        // The divider is hidden only under the last row of a section; with 4 rows, that is
        // position 3.
        holder.viewDivider.setVisibility(position == getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__select_serial_car_section_header_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_select_serial_car_section_header_title);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }
        CarGroupEntity groupEntity = getGroupItem(section);
        // A missing group gives an empty title rather than failing.
        holder.tvTitle.setText(groupEntity == null ? "" : groupEntity.getGroupName());
        return convertView;
    }

    private static class SectionHeaderViewHolder {
        TextView tvTitle;
    }

    /**
     * Protected so subclass holders can extend it with more views.
     */
    protected static class ItemViewHolder {
        TextView tvName, tvPrice;
        View viewDivider;
    }
}
