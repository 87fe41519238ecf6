/*
 * Feeds a sectioned list of car series: one header per AscSerialGroupEntity and one row per
 * series, with an optional price range. getSerialGroup and getSerial return null for a null list
 * or an index out of range. Counts and views turn that null into zero rows or blank text.
 */
package car.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialGroupEntity;
import cn.callalin.android.select.car.library.utils.SelectUtils;
import cn.callalin.android.select.car.library.widget.SectionedAdapter;

import java.util.List;

public class SerialListAdapter extends SectionedAdapter {

    private Context context;
    /**
     * May be null. Counts go through SelectUtils.size, and getSerialGroup checks for null before
     * indexing.
     */
    private List<AscSerialGroupEntity> entities;
    private boolean showPrice;

    public SerialListAdapter(Context context, List<AscSerialGroupEntity> entities, boolean showPrice) {
        this.context = context;
        this.entities = entities;
        this.showPrice = showPrice;
    }

    /**
     * Replaces the list reference, which may be null, then calls notifyDataSetChanged so the list
     * redraws.
     */
    public void replaceData(List<AscSerialGroupEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public AscSerialGroupEntity getSerialGroup(int section) {
        if (this.entities == null
                || section < 0
                || section >= this.entities.size()) {
            return null;
        }
        return this.entities.get(section);
    }

    /**
     * The row is checked only against the size of the group's series list, so a row past the end
     * gives null.
     */
    public AscSerialEntity getSerial(int section, int row) {
        AscSerialGroupEntity group = getSerialGroup(section);
        if (group == null || row >= SelectUtils.size(group.getSeriesList())) {
            return null;
        }
        return group.getSeriesList().get(row);
    }

    @Override
    public long getItemId(int section, int row) {
        return 0;
    }

    @Override
    public Object getItem(int section, int row) {
        return getSerial(section, row);
    }

    @Override
    public int getSectionCount() {
        return SelectUtils.size(this.entities);
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        AscSerialGroupEntity group = getSerialGroup(sectionIndex);
        return group != null ? SelectUtils.size(group.getSeriesList()) : 0;
    }

    /**
     * Text is rewritten on every bind and is blank when the series is missing, so a recycled view
     * never shows an earlier row's name or price.
     */
    @Override
    public View getItemView(int sectionIndex, int rowIndex, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.asc__select_serial_car_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_select_serial_car_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_select_serial_car_price);
            holder.viewDivider = convertView.findViewById(R.id.view_select_serial_car_divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        AscSerialEntity serial = getSerial(sectionIndex, rowIndex);
        if (serial != null) {
            holder.tvName.setText(serial.getNameAbbr());
            // The price passes the series' minimum and maximum to SelectUtils.formatPriceWithW,
            // and is blank when showPrice is false.
            holder.tvPrice.setText(showPrice ? SelectUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()) : "");
        } else {
            holder.tvName.setText("");
            holder.tvPrice.setText("");
        }
        // Every row except the last in its section shows a divider; in a section of 3 series, row
        // 2 hides it with GONE.
        holder.viewDivider.setVisibility(rowIndex == getCountForSection(sectionIndex) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        SectionHeaderHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.asc__select_serial_car_section_header_item, parent, false);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_select_serial_car_section_header_title);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) convertView.getTag();
        }
        AscSerialGroupEntity group = getSerialGroup(sectionIndex);
        // A missing group leaves an empty title instead of failing.
        holder.tvTitle.setText(group != null ? group.getGroupName() : "");
        return convertView;
    }

    private static class SectionHeaderHolder {
        TextView tvTitle;
    }

    private static class ItemHolder {
        TextView tvName;
        TextView tvPrice;
        View viewDivider;
    }
}
