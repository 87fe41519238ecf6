/*
 * Extends SelectCarListAdapter so that one car stands out as chosen. Rows use a layout with a
 * check icon. The row whose car id equals the id passed at construction gets red name text and a
 * visible check; every other row gets the normal text color and a hidden icon. Sections, headers
 * and item lookup are inherited unchanged.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class SelectCarWithCheckListAdapter extends SelectCarListAdapter {
    /**
     * Set only in the constructor. Nothing here changes it, so showing a different selection needs
     * a new adapter.
     */
    private long selectedCarId;

    public SelectCarWithCheckListAdapter(Context context, List<CarGroupEntity> entities, long selectedCarId) {
        super(context, entities);
        this.selectedCarId = selectedCarId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__select_serial_car_with_check_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_select_serial_car_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_select_serial_car_price);
            holder.viewDivider = convertView.findViewById(R.id.view_select_serial_car_divider);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_select_serial_car_check);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CarEntity carEntity = getItem(section, position);
        if (carEntity != null) {
            holder.tvName.setText(carEntity.getYear() + "款 " + carEntity.getName());
            holder.tvPrice.setText(McbdUtils.formatPriceWithW(carEntity.getPrice()));
            // Every car whose id matches is highlighted. The else branch resets the color and icon
            // because a recycled row may still show an earlier highlight.
            if (selectedCarId == carEntity.getId()) {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.mcbd__red));
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.mcbd__main_text_icon_color));
                holder.ivCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tvName.setText("");
            holder.tvPrice.setText("");
            // INVISIBLE rather than GONE keeps the icon's space reserved, so the row layout does
            // not shift between selected and unselected rows.
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }

        holder.viewDivider.setVisibility(position == getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Adds the check icon to the parent's holder fields, so the name, price and divider lookups
     * stay the same.
     */
    private static class Holder extends ItemViewHolder {
        ImageView ivCheck;
    }
}
