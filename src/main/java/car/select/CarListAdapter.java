/*
 * Feeds a sectioned list of car models: one header per AscCarGroupEntity and one row per model,
 * with an optional price. Lookups go through getGroup and getModel, which return null for a
 * missing list or an out-of-range index, so views show blank text instead of failing. Fields are
 * protected so CheckableCarListAdapter reuses the data and lookups while supplying its own row
 * view.
 */
package car.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscCarGroupEntity;
import cn.callalin.android.select.car.library.utils.SelectUtils;
import cn.callalin.android.select.car.library.widget.SectionedAdapter;

import java.util.List;

public class CarListAdapter extends SectionedAdapter {

    protected Context context;
    /**
     * May be null. Counts go through SelectUtils.size, and getGroup checks for null before
     * indexing.
     */
    protected List<AscCarGroupEntity> entities;
    protected boolean showPrice;

    public CarListAdapter(Context context, List<AscCarGroupEntity> entities, boolean showPrice) {
        this.context = context;
        this.entities = entities;
        this.showPrice = showPrice;
    }

    /**
     * Replaces the list reference, which may be null, then calls notifyDataSetChanged so the list
     * redraws.
     */
    public void replaceData(List<AscCarGroupEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public AscCarGroupEntity getGroup(int section) {
        if (this.entities == null
                || section < 0
                || section >= this.entities.size()) {
            return null;
        }
        return this.entities.get(section);
    }

    /**
     * The row is checked only against the size of the group's model list, so a row past the end
     * gives null.
     */
    public AscCarEntity getModel(int section, int row) {
        AscCarGroupEntity group = getGroup(section);
        if (group == null || row >= SelectUtils.size(group.getModelList())) {
            return null;
        }
        return group.getModelList().get(row);
    }

    @Override
    public long getItemId(int section, int row) {
        return 0;
    }

    @Override
    public Object getItem(int section, int row) {
        return getModel(section, row);
    }

    @Override
    public int getSectionCount() {
        return SelectUtils.size(this.entities);
    }

    @Override
    public int getCountForSection(int sectionIndex) {
        AscCarGroupEntity group = getGroup(sectionIndex);
        return group != null ? SelectUtils.size(group.getModelList()) : 0;
    }

    /**
     * Text is rewritten on every bind and is blank when the model is missing, so a recycled view
     * never keeps an earlier row's text. A row reads as year, "款 " and name, so 2020 and "X" give
     * "2020款 X". The price is blank when showPrice is false.
     */
    @Override
    @SuppressLint("SetTextI18n")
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
        AscCarEntity model = getModel(sectionIndex, rowIndex);
        if (model != null) {
            holder.tvName.setText(model.getYear() + "款 " + model.getName());
            holder.tvPrice.setText(showPrice ? SelectUtils.formatPriceWithW(model.getPrice()) : "");
        } else {
            holder.tvName.setText("");
            holder.tvPrice.setText("");
        }
        // Every row except the last in its section shows a divider; in a section of 4 models, row
        // 3 hides it with GONE.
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
        AscCarGroupEntity group = getGroup(sectionIndex);
        // A missing group leaves an empty title instead of failing.
        holder.tvTitle.setText(group != null ? group.getGroupName() : "");
        return convertView;
    }

    private static class SectionHeaderHolder {
        TextView tvTitle;
    }

    /**
     * Protected so the checkable subclass can extend it with a check mark.
     */
    protected static class ItemHolder {
        TextView tvName;
        TextView tvPrice;
        View viewDivider;
    }
}
